package unnamed;

/**
 * Holds the one runnable waiting to run.
 */
public final class PendingRunnableHolder {
    public Runnable pendingRunnable;
}
