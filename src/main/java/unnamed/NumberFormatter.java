package unnamed;

import java.text.DecimalFormat;

/**
 * A number as text in a DecimalFormat pattern such as "#0.0".
 */
public final class NumberFormatter {
    private NumberFormatter() {
    }

    public static String format(double value, String pattern) {
        return new DecimalFormat(pattern).format(value);
    }
}
