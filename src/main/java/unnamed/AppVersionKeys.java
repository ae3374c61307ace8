package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-package app version cache keys (package name to CacheKey).
 */
public final class AppVersionKeys {
    public static final ConcurrentHashMap CACHE = new ConcurrentHashMap();

    private AppVersionKeys() {
    }
}
