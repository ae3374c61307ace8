package unnamed;

/**
 * The target a delegating sink forwards two kinds of int value to; it keeps the latest of each.
 */
public class a9 {
    public int lastE;
    public int lastD;

    public static void e(a9 target, int value) {
        target.lastE = value;
    }

    public static void d(a9 target, int value) {
        target.lastD = value;
    }
}
