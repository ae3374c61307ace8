package unnamed;

/**
 * A weight as kilogram text: values of 1000 and more are grams, as the server sends them.
 */
public final class WeightFormatter {
    private WeightFormatter() {
    }

    public static String format(int weight) {
        return weight >= 1000 ? NumberFormatter.format(weight / 1000.0d, "#0.#") : String.valueOf(weight);
    }
}
