package unnamed;

/**
 * A number as text in a DecimalFormat pattern; the detail screen's name for NumberFormatter.
 */
public final class NumberFormats {
    private NumberFormats() {
    }

    public static String format(double value, String pattern) {
        return NumberFormatter.format(value, pattern);
    }
}
