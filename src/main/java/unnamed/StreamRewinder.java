package unnamed;

/**
 * Rewinds a stream to its start for another read, and frees it once no longer read.
 */
public interface StreamRewinder {
    Object reset();

    void release();
}
