package unnamed;

/** A failure while reading or writing JSON content. */
public class JsonProcessingError extends ProcessingException {
    public JsonProcessingError(String message, Object processor, Throwable cause) {
        super(message, processor, cause);
    }
}
