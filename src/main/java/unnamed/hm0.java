package unnamed;

/** State check. */
public final class hm0 {
    public static void k(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
