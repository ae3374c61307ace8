package unnamed;

import java.util.HashMap;

/**
 * The read state as the scalar readers see it: the configured coercions, and the reports that
 * end a read with a mapping error.
 */
public class ScalarReadContext {
    /** Configured coercion actions, keyed "target class name/input shape". */
    public final HashMap<String, Integer> coercions = new HashMap<>();

    /**
     * The action for input of the shape read as the target: 1 fail, 2 convert, 3 null, 4 empty;
     * fallback when none is configured.
     */
    public int coercionAction(Class target, String inputShape, int fallback) {
        Integer action = coercions.get(target.getName() + "/" + inputShape);
        return action == null ? fallback : action;
    }

    public RuntimeException reportInputMismatch(String message) {
        throw JsonMappingError.raise(message);
    }

    public RuntimeException handleWeirdStringValue(Class target, String value, String message) {
        throw JsonMappingError.raise("Cannot deserialize value of type " + target.getName()
                + " from String \"" + value + "\": " + message);
    }

    public RuntimeException handleUnexpectedToken(Class target, JsonParser p) {
        throw JsonMappingError.raise("Cannot deserialize value of type " + target.getName()
                + " from token " + p.currentTokenId());
    }

    public RuntimeException handleUnexpectedToken(JsonParser p, JavaType type) {
        throw handleUnexpectedToken(type.rawClass, p);
    }
}
