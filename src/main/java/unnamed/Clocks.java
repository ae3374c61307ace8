package unnamed;

/**
 * Time sources for caches; SYSTEM is the device's monotonic clock.
 */
public enum Clocks {
    SYSTEM;
}
