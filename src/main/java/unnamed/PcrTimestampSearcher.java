package unnamed;

/** One step of a PCR search, run as a task: its result is kept for the seeker. */
public final class PcrTimestampSearcher {
    public final PcrSearcher searcher;
    public final ExtractorInput input;
    public final long targetTimeUs;
    /** {kind, timestamp, byte position} once search has run. */
    public long[] result;

    public PcrTimestampSearcher(PcrSearcher searcher, ExtractorInput input, long targetTimeUs) {
        this.searcher = searcher;
        this.input = input;
        this.targetTimeUs = targetTimeUs;
    }

    public void search() {
        result = searcher.searchForTimestamp(input, targetTimeUs);
    }
}
