package unnamed;

/**
 * Kind 0: a stream that can only be read from its start. Kind 1: a FLAC stream with a seek table,
 * which gives the frame at or before each time.
 */
public final class UnseekableSeekMap implements SeekMap {
    public final byte kind;
    public final long durationUs;
    public final long firstFramePosition;
    public final FlacStreamMetadata flacMetadata;

    public UnseekableSeekMap(long durationUs) {
        this.kind = 0;
        this.durationUs = durationUs;
        this.firstFramePosition = 0L;
        this.flacMetadata = null;
    }

    public UnseekableSeekMap(byte kind, long firstFramePosition, FlacStreamMetadata flacMetadata) {
        this.kind = kind;
        this.durationUs = flacMetadata.getDurationUs();
        this.firstFramePosition = firstFramePosition;
        this.flacMetadata = flacMetadata;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public long getPosition(long timeUs) {
        if (kind != 1) {
            return firstFramePosition;
        }
        long targetSample = flacMetadata.getSampleNumber(timeUs);
        FlacSeekTable table = flacMetadata.seekTable;
        long offset = 0L;
        for (int i = 0; i < table.sampleNumbers.length && table.sampleNumbers[i] <= targetSample; i++) {
            offset = table.offsets[i];
        }
        return firstFramePosition + offset;
    }
}
