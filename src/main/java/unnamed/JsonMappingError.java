package unnamed;

import java.io.IOException;

/** A failure while mapping JSON content to or from Java values. */
public class JsonMappingError extends JsonProcessingError {
    public JsonMappingError(String message, Object processor, Throwable cause) {
        super(message, processor, cause);
    }

    public static JsonMappingError fromUnexpectedIoError(IOException e) {
        return new JsonMappingError("Unexpected IOException (of type " + e.getClass().getName() + "): "
                + e.getMessage(), null, e);
    }

    /** Throws a new mapping error from code that declares no checked exception. */
    public static RuntimeException raise(String message) {
        throw JsonMappingError.<RuntimeException>sneakyThrow(new JsonMappingError(message, null, null));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
