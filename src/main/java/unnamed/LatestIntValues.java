package unnamed;

/**
 * The target a delegating sink forwards two kinds of int value to; it keeps the latest of each.
 */
public class LatestIntValues {
    public int lastE;
    public int lastD;

    public static void e(LatestIntValues target, int value) {
        target.lastE = value;
    }

    public static void d(LatestIntValues target, int value) {
        target.lastD = value;
    }
}
