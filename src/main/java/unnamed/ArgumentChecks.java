package unnamed;

/** Fails a call whose arguments cannot be handled. */
public final class ArgumentChecks {
    public static IllegalArgumentException fail() {
        throw new IllegalArgumentException();
    }

    // Returns the argument, or throws NullPointerException with the message when it is null.
    public static Object checkNotNull(Object argument, String message) {
        if (argument == null) {
            throw new NullPointerException(message);
        }
        return argument;
    }
}
