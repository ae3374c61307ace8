package unnamed;

/** Kotlin's error(): a failed precondition. */
public final class Failures {
    private Failures() {
    }

    public static void raise(String message) {
        throw new IllegalStateException(message);
    }
}
