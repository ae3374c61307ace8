package unnamed;

/** Failure for a value that a switch does not know. */
public final class ErrorHelper {
    private ErrorHelper() {
    }

    public static void reportUnexpected(Object value, String prefix) {
        throw new IllegalArgumentException(prefix + value);
    }
}
