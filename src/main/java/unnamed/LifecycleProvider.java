package unnamed;

/**
 * Owns a lifecycle registry.
 */
public interface LifecycleProvider {
    androidx.lifecycle.a getLifecycle();
}
