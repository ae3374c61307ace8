/*
 * Static guards that throw unchecked exceptions. A false argument check throws
 * IllegalArgumentException. A false state check, a null reference, or an explicit fail with a
 * message throws IllegalStateException.
 */
package unnamed;

/**
 * Precondition helpers (Kotlin check() failure and media3 Assertions).
 */
public final class Checks {
    private Checks() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static <T> T checkStateNotNull(T reference) {
        if (reference == null) {
            throw new IllegalStateException();
        }
        // The reference comes back unchanged, so a caller can check and assign in one expression.
        return reference;
    }
}
