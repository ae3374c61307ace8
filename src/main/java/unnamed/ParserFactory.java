package unnamed;

/** Which cues a subtitle parser hands on: those from startTimeUs on, or also earlier ones. */
public final class ParserFactory {
    public final long startTimeUs;
    public final boolean outputAllCues;

    public ParserFactory(long startTimeUs, boolean outputAllCues) {
        this.startTimeUs = startTimeUs;
        this.outputAllCues = outputAllCues;
    }
}
