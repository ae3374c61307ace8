package unnamed;

/** Estimates a position for a time by interpolating between the ends of the searched range. */
public final class BinarySearchSeekMap implements SeekPointMap {
    public final SeekTimeMapper timeMapper;
    public final long durationUs;
    public final long ceilingTimePosition;
    public final long floorBytePosition;
    public final long ceilingBytePosition;
    public final long approxBytesPerFrame;

    public BinarySearchSeekMap(SeekTimeMapper timeMapper, long durationUs, long ceilingTimePosition, long floorBytePosition, long ceilingBytePosition, long approxBytesPerFrame) {
        this.timeMapper = timeMapper;
        this.durationUs = durationUs;
        this.ceilingTimePosition = ceilingTimePosition;
        this.floorBytePosition = floorBytePosition;
        this.ceilingBytePosition = ceilingBytePosition;
        this.approxBytesPerFrame = approxBytesPerFrame;
    }

    /** The starting state of a search for timeUs over the whole stream. */
    public SeekableInput createSearch(long timeUs) {
        return new SeekableInput(timeUs, timeMapper.timeUsToTargetTime(timeUs), 0L, ceilingTimePosition, floorBytePosition, ceilingBytePosition, approxBytesPerFrame);
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public long getPosition(long timeUs) {
        return createSearch(timeUs).nextSearchBytePosition;
    }
}
