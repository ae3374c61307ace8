package unnamed;

/** A stream whose positions lie offsetUs after those of the wrapped stream. */
public final class ClippedSampleStream implements SampleStream {
    public final SampleStream sampleStream;
    public final long offsetUs;

    public ClippedSampleStream(SampleStream sampleStream, long offsetUs) {
        this.sampleStream = sampleStream;
        this.offsetUs = offsetUs;
    }
}
