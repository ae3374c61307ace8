package unnamed;

/** Reads an elementary stream, fed with the payloads of its PES packets. */
public interface StreamReader {
    void reset();

    void consume(ByteWrapper data);

    /** The current packet ended; endOfInput tells that no more data follows. */
    void seek(boolean endOfInput);

    void packetStarted(int flags, long timeUs);

    void createTracks(TrackFactory factory, TrackInfo trackInfo);
}
