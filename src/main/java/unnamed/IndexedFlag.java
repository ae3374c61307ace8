package unnamed;

/**
 * Immutable pair of an index and a flag, both fixed at construction.
 */
public final class IndexedFlag {

    public final int index;
    public final boolean enabled;

    // The leading argument is accepted but not stored.
    public IndexedFlag(int key, int index, boolean enabled) {
        this.index = index;
        this.enabled = enabled;
    }
}
