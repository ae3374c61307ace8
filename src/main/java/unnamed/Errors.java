package unnamed;

/** The missing-view failure under the name the device screens use. */
public final class Errors {
    private Errors() {
    }

    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
