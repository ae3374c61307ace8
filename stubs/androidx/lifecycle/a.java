/*
 * Stand-in for the app's shrunk LifecycleRegistry, named "a" and called through d(...): the served
 * lifecycle-runtime has no such class. It keeps the owner's state, moved by each event d() is given.
 */
package androidx.lifecycle;

import unnamed.LifecycleEvent;
import unnamed.LifecycleProvider;

public class a {
    public final LifecycleProvider owner;
    public Lifecycle.State state = Lifecycle.State.INITIALIZED;

    public a(LifecycleProvider owner) {
        this.owner = owner;
    }

    public void d(LifecycleEvent event) {
        state = Lifecycle.Event.valueOf(event.name()).getTargetState();
    }
}
