package unnamed;

/**
 * The default source of random numbers.
 */
public final class RandomProvider {
    public static final RandomSource DEFAULT = new RandomSource();

    private RandomProvider() {
    }
}
