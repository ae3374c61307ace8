package unnamed;

/**
 * A cache whose entries expire by the given clock.
 */
public final class ExpiringCache {
    public final Clocks clock;

    public ExpiringCache(Clocks clock) {
        this.clock = clock;
    }
}
