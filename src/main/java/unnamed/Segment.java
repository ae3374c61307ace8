package unnamed;

/**
 * A piece of a buffer: data holds bytes from pos up to limit; segments link into a circle.
 */
public final class Segment {
    public static final int SIZE = 8192;
    public final byte[] data;
    public int pos;
    public int limit;
    public Segment next;
    public Segment prev;

    public Segment() {
        this.data = new byte[SIZE];
        this.next = this;
        this.prev = this;
    }

    // Unlinks this segment and returns the one after it, or null when it was the only one.
    public Segment pop() {
        Segment result = next != this ? next : null;
        prev.next = next;
        next.prev = prev;
        next = null;
        prev = null;
        return result;
    }
}
