package unnamed;

/**
 * Input read by an extractor. Peeked bytes are read ahead without being consumed; a read or skip
 * first uses up what was peeked. read and peek return -1 at the end of input.
 */
public interface ExtractorInput {
    int read(byte[] buffer, int offset, int length);

    void readFully(byte[] buffer, int offset, int length);

    void skipFully(int length);

    int peek(byte[] buffer, int offset, int length);

    void peekFully(byte[] buffer, int offset, int length);

    void advancePeekPosition(int length);

    void resetPeekPosition();

    long getPeekPosition();

    long getPosition();

    /** The total length, or -1 when unknown. */
    long getLength();
}
