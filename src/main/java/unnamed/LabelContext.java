package unnamed;

/** A timeline: entries (periods), each with a uid, grouped in consecutive chunks (windows). */
public abstract class LabelContext {
    /** The index of the entry with this uid, or -1. */
    public abstract int indexOf(Object uid);

    public abstract int chunkCount();

    /** Fills chunk with the range of entries in chunk index. */
    public abstract void fillChunk(int index, Chunk chunk);

    public abstract Object uidAt(int index);

    /** Fills entry with the chunk of entry index, and with its uid when setUid is set. */
    public abstract Chunk entryAt(int index, Chunk entry, boolean setUid);
}
