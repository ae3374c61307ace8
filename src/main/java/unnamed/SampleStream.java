package unnamed;

/** The samples of one selected track. */
public interface SampleStream {
    /** Skips samples before positionUs; returns how many were skipped. */
    int skipData(long positionUs);
}
