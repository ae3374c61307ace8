package unnamed;

import androidx.lifecycle.LifecycleRegistry;

/**
 * Owns a lifecycle registry.
 */
public interface LifecycleProvider {
    LifecycleRegistry getLifecycle();
}
