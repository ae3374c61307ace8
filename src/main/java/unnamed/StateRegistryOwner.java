package unnamed;

/**
 * Owns a saved-state registry.
 */
public interface StateRegistryOwner extends LifecycleProvider {
    StateRegistry getSavedStateRegistry();
}
