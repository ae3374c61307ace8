package unnamed;

import java.security.MessageDigest;

/**
 * Cache key made of one string, such as the app's version code.
 */
public final class VersionKey implements CacheKey {
    private final String value;

    public VersionKey(String value) {
        this.value = value;
    }

    @Override
    public void updateDigest(MessageDigest digest) {
        digest.update(value.getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof VersionKey && value.equals(((VersionKey) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
