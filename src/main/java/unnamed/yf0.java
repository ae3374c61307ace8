package unnamed;

/**
 * Argument checks.
 */
public final class yf0 {
    private yf0() {
    }

    // Returns the argument, or throws NullPointerException with the message when it is null.
    public static Object d(Object argument, String message) {
        if (argument == null) {
            throw new NullPointerException(message);
        }
        return argument;
    }
}
