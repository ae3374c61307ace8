package unnamed;

/** Tracks where HEVC samples start and end, and whether each is a keyframe. */
public final class SampleFlagsReader {
    public final SampleOutput output;
    public boolean lookingForFirstSliceFlag;
    public boolean isFirstSlice;
    public boolean isFirstPrefixNalUnit;
    public boolean readingSample;
    public boolean readingPrefix;
    public boolean sampleIsKeyframe;
    public boolean nalUnitHasKeyframeData;
    public long nalUnitPosition;
    public long samplePosition;
    public long sampleTimeUs = -9223372036854775807L;
    public long nalUnitTimeUs;
    public int nalUnitBytesRead;

    public SampleFlagsReader(SampleOutput output) {
        this.output = output;
    }

    /**
     * Reports the sample from samplePosition up to the current NAL unit; offset is how many bytes
     * after the sample's end have already been passed to the output.
     */
    public void outputSample(int offset) {
        if (sampleTimeUs == -9223372036854775807L) {
            return;
        }
        int size = (int) (nalUnitPosition - samplePosition);
        output.sampleMetadata(sampleTimeUs, sampleIsKeyframe ? 1 : 0, size, offset, null);
    }
}
