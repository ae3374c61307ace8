package unnamed;

/**
 * Time sources for caches; SYSTEM reads the device's monotonic clock.
 */
public enum Clocks {
    SYSTEM;

    public long nanoTime() {
        return System.nanoTime();
    }
}
