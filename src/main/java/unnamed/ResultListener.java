package unnamed;

/** Parses a sample of MP4-boxed WebVTT and hands the cues to a callback. */
public interface ResultListener {
    void parseWebvtt(byte[] data, int offset, int length, ParserFactory options, ActionCallback callback);
}
