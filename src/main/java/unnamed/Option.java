package unnamed;

/**
 * A named load option with a default value; its key bytes are cached once computed.
 */
public final class Option {
    public final String key;
    public final Object defaultValue;
    public final CacheKeyUpdater cacheKeyUpdater;
    public volatile byte[] keyBytes;

    public Option(String key, Object defaultValue, CacheKeyUpdater cacheKeyUpdater) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.cacheKeyUpdater = cacheKeyUpdater;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Option && key.equals(((Option) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{key='" + key + "'}";
    }
}
