package unnamed;

/** The state of one read: the settings in force and the parser being read. */
public class DeserializationContext {
    public final DeserializationSettings config;
    public final JsonParserHandle parser;

    public DeserializationContext(DeserializationSettings config, JsonParserHandle parser) {
        this.config = config;
        this.parser = parser;
    }

    /** A new, empty token buffer to copy content of the given parser into. */
    public TokenBufferHandle createTokenBuffer(JsonParserHandle p) {
        TokenBufferHandle buffer = new TokenBufferHandle();
        buffer.streamLimits = ByteCarrier.DEFAULTS;
        buffer.generatorFeatures = TokenBufferHandle.DEFAULT_FEATURES;
        buffer.writeContext = new OutputContext(0, null, null);
        buffer.firstSegment = buffer.lastSegment = new BufferSegment();
        return buffer;
    }

    public static JsonMappingError wrongTokenException(JsonParserHandle p, JsonTokenType expected, String message) {
        return new JsonMappingError("Unexpected token (" + (p == null ? null : p.currentToken) + "), expected "
                + expected + ": " + message, p, null);
    }
}
