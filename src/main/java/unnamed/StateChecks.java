package unnamed;

/** Fails a call made in a state that cannot handle it. */
public final class StateChecks {
    public static IllegalStateException fail() {
        throw new IllegalStateException();
    }
}
