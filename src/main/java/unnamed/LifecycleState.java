package unnamed;

import androidx.lifecycle.LifecycleRegistry;

/**
 * The lifecycle of the whole process: counts of started and resumed activities, and whether the
 * delayed pause and stop have been dispatched.
 */
public final class LifecycleState implements LifecycleProvider {
    public final LifecycleRegistry registry = new LifecycleRegistry(this);
    public int resumedCount;
    public int startedCount;
    public boolean paused = true;
    public boolean stopped = true;

    @Override
    public LifecycleRegistry getLifecycle() {
        return registry;
    }
}
