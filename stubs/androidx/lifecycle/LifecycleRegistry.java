/*
 * Stand-in for androidx.lifecycle's LifecycleRegistry (lifecycle-runtime is not on this build's class
 * path): it keeps the owner's state, moved by each event handleLifecycleEvent() is given.
 */
package androidx.lifecycle;

import unnamed.LifecycleEvent;
import unnamed.LifecycleProvider;

public class LifecycleRegistry {
    public final LifecycleProvider owner;
    public Lifecycle.State state = Lifecycle.State.INITIALIZED;

    public LifecycleRegistry(LifecycleProvider owner) {
        this.owner = owner;
    }

    public void handleLifecycleEvent(LifecycleEvent event) {
        state = Lifecycle.Event.valueOf(event.name()).getTargetState();
    }
}
