package unnamed;

/** Receives one track's format, sample bytes and per-sample timing from an extractor. */
public interface TrackOutput {
    void format(TrackFormat format);

    /** Takes length bytes from data's position and advances the position past them. */
    void sampleData(ByteWrapper data, int length, int flags);

    /** Marks the last size bytes passed to sampleData, ending offset bytes ago, as one sample. */
    void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData);
}
