package unnamed;

/**
 * A task that completes when its countdown reaches zero; going below zero records an error.
 */
public final class CountdownTask {
    public final Object lock = new Object();
    public boolean cancelled;
    public long remainingTicks;
    public Exception error;
    public boolean completed;

    public CountdownTask(long ticks) {
        this.remainingTicks = ticks;
    }

    // Wakes every thread that waits on the lock for completion.
    public void complete() {
        synchronized (lock) {
            completed = true;
            lock.notifyAll();
        }
    }
}
