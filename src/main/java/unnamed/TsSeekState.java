package unnamed;

/**
 * Kind 1: finds a transport stream's duration from its first and last PCR. The extractor fills
 * the fields step by step; finish ends the work whether or not a duration was found.
 */
public final class TsSeekState {
    public final byte kind;
    public final TimestampAdjuster timestampAdjuster = new TimestampAdjuster(0L);
    public final ByteWrapper buffer = new ByteWrapper();
    public boolean durationRead;
    public boolean lastPcrRead;
    public boolean firstPcrRead;
    public long lastPcr = TimestampAdjuster.TIME_UNSET;
    public long firstPcr = TimestampAdjuster.TIME_UNSET;
    public long durationUs = TimestampAdjuster.TIME_UNSET;

    public TsSeekState(byte kind) {
        this.kind = kind;
    }

    public void finish(ExtractorInput input) {
        buffer.reset(0, new byte[0]);
        durationRead = true;
        input.resetPeekPosition();
    }
}
