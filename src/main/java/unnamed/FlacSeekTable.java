package unnamed;

/** Seek points of a FLAC stream: each sample number with its frame's offset from the first frame. */
public final class FlacSeekTable {
    public final long[] sampleNumbers;
    public final long[] offsets;

    public FlacSeekTable(long[] sampleNumbers, long[] offsets) {
        this.sampleNumbers = sampleNumbers;
        this.offsets = offsets;
    }
}
