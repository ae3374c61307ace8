package unnamed;

/**
 * Scratch holder filled by a timeline: for a window, the range of its entries; for an entry, its
 * window and uid.
 */
public final class Chunk {
    public int firstIndex;
    public int lastIndex;
    public int chunkIndex;
    public Object uid;
}
