package unnamed;

/**
 * Handle of background work that a screen can cancel: a() tells whether it was disposed, b()
 * disposes it, so its results are no longer delivered.
 */
public class PendingTask {
    private volatile boolean disposed;

    public boolean a() {
        return disposed;
    }

    public void b() {
        disposed = true;
    }
}
