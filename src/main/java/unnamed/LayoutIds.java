/*
 * Exposes a one-element int array through a public static field.
 */
package unnamed;

public abstract class LayoutIds {
    public static final int[] ids = new int[]{2130969760};
}
