/*
 * Builds StringBuilder instances that callers can keep appending to: of joins two strings, and
 * concat joins any number of strings in order.
 */
package unnamed;

/** StringBuilder helpers. */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder of(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /**
     * With no parts this returns an empty builder.
     */
    public static StringBuilder concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
