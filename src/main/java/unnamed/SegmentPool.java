package unnamed;

/**
 * Keeps up to 64 KiB of unused segments to be taken again instead of new ones.
 */
public final class SegmentPool {
    public static final long MAX_SIZE = 65536;
    private static Segment next;
    private static long byteCount;

    private SegmentPool() {
    }

    public static void recycle(Segment segment) {
        if (segment.next != null || segment.prev != null) {
            throw new IllegalArgumentException("segment is still linked");
        }
        synchronized (SegmentPool.class) {
            if (byteCount + Segment.SIZE > MAX_SIZE) {
                return;
            }
            byteCount += Segment.SIZE;
            segment.next = next;
            segment.pos = 0;
            segment.limit = 0;
            next = segment;
        }
    }
}
