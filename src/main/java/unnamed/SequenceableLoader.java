package unnamed;

/** Loads media ahead of playback, in steps that its owner asks for. */
public interface SequenceableLoader {
    /** The position up to which media is buffered, or Long.MIN_VALUE at the end. */
    long getBufferedPositionUs();

    /** Where the next load starts, or Long.MIN_VALUE when loading has finished. */
    long getNextLoadPositionUs();

    /** Asks for more loading; returns whether a load was started. */
    boolean continueLoading(LoadingInfo loadingInfo);

    boolean isLoading();

    void reevaluateBuffer(long positionUs);
}
