/*
 * Two checks that throw IllegalArgumentException when the condition is false. The second form adds
 * a message, and a true condition does nothing.
 */
package unnamed;

/** Argument checks that throw IllegalArgumentException. */
public final class Assertions {
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}
