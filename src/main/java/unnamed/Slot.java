/*
 * Holds a fixed array of workers filled at construction, and a cursor that starts at zero.
 */
package unnamed;

/**
 * Rx ComputationScheduler.FixedSchedulerPool: the workers and the round-robin cursor.
 */
public final class Slot {
    public final int size;
    public final WorkerPool.Worker[] workers;
    public long cursor;

    /**
     * A size of 0 gives an empty array, and a negative size throws NegativeArraySizeException.
     */
    public Slot(int size) {
        this.size = size;
        this.workers = new WorkerPool.Worker[size];
        for (int i = 0; i < size; i++) {
            workers[i] = new WorkerPool.Worker();
        }
    }
}
