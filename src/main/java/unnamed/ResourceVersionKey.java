/*
 * Builds the cache key of a resource image from its night-mode bits and an application-version
 * key, so entries differ when either one differs.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Cache key of an Android resource image: the night-mode bits plus the app version key.
 */
public final class ResourceVersionKey implements CacheKey {
    private final int nightModeBits;
    private final CacheKey applicationVersion;

    public ResourceVersionKey(int nightModeBits, CacheKey applicationVersion) {
        this.nightModeBits = nightModeBits;
        this.applicationVersion = applicationVersion;
    }

    @Override
    public void updateDigest(MessageDigest digest) {
        // The digest takes the version key first, then the four big-endian bytes of the bits.
        // Changing this order changes every digest this key produces.
        applicationVersion.updateDigest(digest);
        digest.update(ByteBuffer.allocate(4).putInt(nightModeBits).array());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceVersionKey && nightModeBits == ((ResourceVersionKey) other).nightModeBits
                && applicationVersion.equals(((ResourceVersionKey) other).applicationVersion);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal keys hash alike.
        return 31 * applicationVersion.hashCode() + nightModeBits;
    }
}
