/*
 * Extends BaseBuffer with a mutable timestamp, passing the block size through.
 */
package unnamed;

public class TimedCounterBuffer extends BaseBuffer {
    public long timestamp;

    public TimedCounterBuffer(int blockSize) {
        super(blockSize);
    }
}
