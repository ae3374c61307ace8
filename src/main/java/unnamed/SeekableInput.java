/*
 * Tracks one binary seek. The constructor and each updateFloor or updateCeiling call store the
 * bound and recompute nextSearchBytePosition, which callers read after every update.
 */
package unnamed;

/**
 * State of one binary search: the target and the time/byte bounds known so far. The next position
 * to look at is interpolated between the bounds, backed off by one frame.
 */
public final class SeekableInput {
    public final long seekTimeUs;
    public final long targetTimePosition;
    public final long approxBytesPerFrame;
    public long floorTimePosition;
    public long ceilingTimePosition;
    public long floorBytePosition;
    public long ceilingBytePosition;
    public long nextSearchBytePosition;

    public SeekableInput(long seekTimeUs, long targetTimePosition, long floorTimePosition, long ceilingTimePosition, long floorBytePosition, long ceilingBytePosition, long approxBytesPerFrame) {
        this.seekTimeUs = seekTimeUs;
        this.targetTimePosition = targetTimePosition;
        this.floorTimePosition = floorTimePosition;
        this.ceilingTimePosition = ceilingTimePosition;
        this.floorBytePosition = floorBytePosition;
        this.ceilingBytePosition = ceilingBytePosition;
        this.approxBytesPerFrame = approxBytesPerFrame;
        // Called last because the estimate reads approxBytesPerFrame and every bound.
        updateNextSearchPosition();
    }

    public void updateFloor(long timePosition, long bytePosition) {
        floorTimePosition = timePosition;
        floorBytePosition = bytePosition;
        updateNextSearchPosition();
    }

    public void updateCeiling(long timePosition, long bytePosition) {
        ceilingTimePosition = timePosition;
        ceilingBytePosition = bytePosition;
        updateNextSearchPosition();
    }

    /**
     * Interpolates between the bounds, backs off one frame and clamps. For example, times 0..1000,
     * bytes 0..10000, target 250 and 100 bytes per frame give 0.25 * 10000 - 100 = 2400.
     */
    private void updateNextSearchPosition() {
        long byteRange = ceilingBytePosition - floorBytePosition;
        long timeRange = ceilingTimePosition - floorTimePosition;
        long estimate;
        // With a byte range of one or less, or no time span, there is nothing to interpolate and
        // the division would be by zero, so the floor is used.
        if (byteRange <= 1L || timeRange <= 0L) {
            estimate = floorBytePosition;
        } else {
            double share = (double) (targetTimePosition - floorTimePosition) / timeRange;
            estimate = floorBytePosition + (long) (share * byteRange) - approxBytesPerFrame;
        }
        // Keeps the result in [floor, ceiling - 1]. Math.max runs last, so the floor wins when
        // that range is empty.
        nextSearchBytePosition = Math.max(floorBytePosition, Math.min(estimate, ceilingBytePosition - 1L));
    }
}
