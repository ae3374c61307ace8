package unnamed;

/** Fails where a required value is missing. */
public final class Failure {
    public static IllegalStateException fail() {
        throw new IllegalStateException("required value is unset");
    }
}
