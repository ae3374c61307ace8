package unnamed;

/**
 * A buffer that grows by blocks of blockSize.
 */
public class BaseBuffer {
    public final int blockSize;

    public BaseBuffer(int blockSize) {
        this.blockSize = blockSize;
    }
}
