package unnamed;

/**
 * Handle of background work that a screen can cancel: isDisposed() tells whether it was disposed,
 * dispose() disposes it, so its results are no longer delivered.
 */
public class PendingTask {
    private volatile boolean disposed;

    public boolean isDisposed() {
        return disposed;
    }

    public void dispose() {
        disposed = true;
    }
}
