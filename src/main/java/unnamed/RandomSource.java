package unnamed;

import java.util.Random;

/**
 * A source of random numbers, kept per thread.
 */
public class RandomSource {
    private final ThreadLocal<Random> random = ThreadLocal.withInitial(Random::new);

    public Random getRandom() {
        return random.get();
    }
}
