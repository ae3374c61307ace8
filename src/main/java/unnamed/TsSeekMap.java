package unnamed;

/**
 * Binary search for a seek target: each step reads the timestamp at an interpolated position and
 * narrows the bounds until the target frame is found or the range is small enough.
 */
public final class TsSeekMap extends SearchSeeker {
    /** Positions up to this far ahead are reached by skipping rather than by a new request. */
    public static final long MAX_SKIP_BYTES = 262144L;

    public final SearchSeeker.TimestampSeeker timestampSeeker;
    public final int minimumSearchRange;
    public final BinarySearchSeekMap seekMap;
    /** The same search as tailChunk. */
    public SeekableInput pendingSeek;

    public TsSeekMap(SeekTimeMapper timeMapper, SearchSeeker.TimestampSeeker timestampSeeker, long durationUs, long ceilingTimePosition, long floorBytePosition, long ceilingBytePosition, long approxBytesPerFrame, int minimumSearchRange) {
        this.timestampSeeker = timestampSeeker;
        this.minimumSearchRange = minimumSearchRange;
        this.seekMap = new BinarySearchSeekMap(timeMapper, durationUs, ceilingTimePosition, floorBytePosition, ceilingBytePosition, approxBytesPerFrame);
    }

    public void setSeekTargetUs(long timeUs) {
        if (pendingSeek == null || pendingSeek.seekTimeUs != timeUs) {
            setPending(seekMap.createSearch(timeUs));
        }
    }

    @Override
    public void startSearch(long timeUs) {
        setSeekTargetUs(timeUs);
    }

    @Override
    public int searchPosition(ExtractorInput input, PositionHolder holder) {
        return handlePendingSeek(input, holder);
    }

    public int handlePendingSeek(ExtractorInput input, PositionHolder holder) {
        while (true) {
            SeekableInput search = pendingSeek;
            if (search.ceilingBytePosition - search.floorBytePosition <= minimumSearchRange) {
                setPending(null);
                return moveTo(input, search.floorBytePosition, holder);
            }
            long searchPosition = search.nextSearchBytePosition;
            if (!skipTo(input, searchPosition)) {
                return moveTo(input, searchPosition, holder);
            }
            input.resetPeekPosition();
            long[] result = timestampSeeker.searchForTimestamp(input, search.targetTimePosition);
            switch ((int) result[0]) {
                case OVERESTIMATED:
                    // What was found lies at or after the searched position, so the target comes
                    // before it; the ceiling moves there, which always narrows the range.
                    search.updateCeiling(result[1], searchPosition);
                    break;
                case UNDERESTIMATED:
                    search.updateFloor(result[1], result[2]);
                    break;
                case TARGET_IN_RANGE:
                    skipTo(input, result[2]);
                    setPending(null);
                    return moveTo(input, result[2], holder);
                default:
                    setPending(null);
                    return moveTo(input, searchPosition, holder);
            }
        }
    }

    private void setPending(SeekableInput search) {
        pendingSeek = search;
        tailChunk = search;
    }

    private static boolean skipTo(ExtractorInput input, long position) {
        long distance = position - input.getPosition();
        if (distance < 0L || distance > MAX_SKIP_BYTES) {
            return false;
        }
        input.skipFully((int) distance);
        return true;
    }

    private static int moveTo(ExtractorInput input, long position, PositionHolder holder) {
        if (position == input.getPosition()) {
            return 0;
        }
        holder.position = position;
        return 1;
    }
}
