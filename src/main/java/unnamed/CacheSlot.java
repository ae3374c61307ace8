/*
 * Holds an immutable triple of a LocaleConfig key, an index and a timestamp.
 */
package unnamed;

public final class CacheSlot {
    public final LocaleConfig key;
    public final int index;
    public final long timestamp;

    public CacheSlot(LocaleConfig key, int index, long timestamp) {
        this.key = key;
        this.index = index;
        this.timestamp = timestamp;
    }
}
