package unnamed;

/**
 * Bytes held in a circle of segments, starting at head; size counts them.
 */
public class Buffer {
    public Segment head;
    public long size;
}
