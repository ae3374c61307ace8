/*
 * Peeks a window of bytes from the read position and scans it byte by byte for frame headers. The
 * sample numbers of the first two frames found are compared with the target. The answer is a
 * {result, sample number, byte position} triple for SearchSeeker.
 */
package unnamed;

/**
 * Finds the FLAC frames after a position and compares their first sample numbers with the
 * target sample.
 */
public final class FlacTimestampSeeker implements SearchSeeker.TimestampSeeker {
    public final FlacStreamMetadata metadata;
    public final int frameStartMarker;

    public FlacTimestampSeeker(FlacStreamMetadata metadata, int frameStartMarker) {
        this.metadata = metadata;
        this.frameStartMarker = frameStartMarker;
    }

    @Override
    public long[] searchForTimestamp(ExtractorInput input, long targetSampleNumber) {
        long start = input.getPosition();
        // The window is at least 65536 bytes, or twice the largest frame so that it can hold two
        // frames.
        int window = Math.max(2 * Math.max(metadata.maxFrameSize, 16), 65536);
        byte[] bytes = new byte[window];
        int length = 0;
        while (length < window) {
            int n = input.peek(bytes, length, window - length);
            if (n == -1) {
                break;
            }
            length += n;
        }
        ByteWrapper data = new ByteWrapper(length, bytes);
        PositionHolder sample = new PositionHolder(0L);
        long firstSample = -1L;
        int firstOffset = -1;
        for (int offset = 0; offset + 2 <= length; offset++) {
            data.setPosition(offset);
            boolean found;
            try {
                found = FlacFrameReader.checkAndReadFrameHeader(data, metadata, frameStartMarker, sample);
            } catch (IndexOutOfBoundsException e) {
                found = false;
            }
            // Headers that end beyond the peeked bytes are skipped too.
            if (!found || data.position > length) {
                continue;
            }
            if (firstOffset == -1) {
                if (sample.position > targetSampleNumber) {
                    return new long[] {SearchSeeker.OVERESTIMATED, sample.position, start + offset};
                }
                firstSample = sample.position;
                firstOffset = offset;
            } else if (sample.position <= targetSampleNumber) {
                // A second frame still at or before the target means the search should move
                // forward to it.
                return new long[] {SearchSeeker.UNDERESTIMATED, sample.position, start + offset};
            } else {
                break;
            }
        }
        if (firstOffset == -1) {
            return new long[] {SearchSeeker.NO_TIMESTAMP, -9223372036854775807L, -1L};
        }
        // The target lies after the first frame and before any second one, so the first frame is
        // the answer.
        return new long[] {SearchSeeker.TARGET_IN_RANGE, firstSample, start + firstOffset};
    }
}
