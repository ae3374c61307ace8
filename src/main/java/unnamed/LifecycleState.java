package unnamed;

/**
 * The lifecycle of the whole process: counts of started and resumed activities, and whether the
 * delayed pause and stop have been dispatched.
 */
public final class LifecycleState implements LifecycleProvider {
    public final androidx.lifecycle.a registry = new androidx.lifecycle.a(this);
    public int resumedCount;
    public int startedCount;
    public boolean paused = true;
    public boolean stopped = true;

    @Override
    public androidx.lifecycle.a getLifecycle() {
        return registry;
    }
}
