/*
 * Holds option values in a map keyed by Option and serves as a cache key. Equality and hash code
 * come from the map. updateDigest feeds each entry's key bytes and value into a message digest
 * through that option's own updater, in map order.
 */
package unnamed;

import java.security.MessageDigest;

public final class Options implements CacheKey {
    public final CachedHashCodeArrayMap values = new CachedHashCodeArrayMap();

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        for (int i = 0; i < values.mSize; i++) {
            Option option = (Option) values.keyAt(i);
            Object value = values.valueAt(i);
            CacheKeyUpdater digest = option.cacheKeyUpdater;
            // The key bytes are computed once and cached on the option
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(CacheKey.CHARSET);
            }
            digest.update(option.keyBytes, value, messageDigest);
        }
    }

    public Object valueFor(Option config) {
        // containsKey is checked first so an explicitly stored null is returned instead of the
        // option's default.
        return values.containsKey(config) ? values.getOrDefault(config, null) : config.defaultValue;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options options = (Options) o;
            return values.equals(options.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
