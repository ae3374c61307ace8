package unnamed;

/**
 * State checks.
 */
public final class Preconditions {
    private Preconditions() {
    }

    // Throws IllegalStateException with the message.
    public static Object fail(String message) {
        throw new IllegalStateException(message);
    }
}
