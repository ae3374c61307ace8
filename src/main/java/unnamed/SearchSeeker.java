package unnamed;

/** A seek that is carried out by a binary search over the input while reading. */
public abstract class SearchSeeker {
    /** Result kinds of {@link TimestampSeeker#searchForTimestamp}. */
    public static final int TARGET_IN_RANGE = 0;
    public static final int OVERESTIMATED = -1;
    public static final int UNDERESTIMATED = -2;
    public static final int NO_TIMESTAMP = -3;

    /** The search in progress, or null when none is pending. */
    public SeekableInput tailChunk;

    public abstract void startSearch(long timeUs);

    /** Moves the search on; returns 0 to go on reading here, or 1 to read from holder.position. */
    public abstract int searchPosition(ExtractorInput input, PositionHolder holder);

    /** Finds a timestamp in the input from its read position on. */
    public interface TimestampSeeker {
        /** Returns {kind, timestamp, byte position} of what was found. */
        long[] searchForTimestamp(ExtractorInput input, long targetTimestamp);
    }
}
