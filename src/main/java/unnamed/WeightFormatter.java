package unnamed;

/**
 * A whole-number weight as text.
 */
public final class WeightFormatter {
    private WeightFormatter() {
    }

    public static String format(int weight) {
        return String.valueOf(weight);
    }
}
