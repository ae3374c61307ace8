package unnamed;

/** Malformed JSON content met by a parser. */
public class JsonParserException extends JsonProcessingError {
    public final byte kind;

    public JsonParserException(JsonParserHandle parser, String message, byte kind) {
        super(message, parser, null);
        this.kind = kind;
    }
}
