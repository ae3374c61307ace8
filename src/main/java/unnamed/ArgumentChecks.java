package unnamed;

/** Fails a call whose arguments cannot be handled. */
public final class ArgumentChecks {
    public static IllegalArgumentException fail() {
        throw new IllegalArgumentException();
    }
}
