package unnamed;

import android.os.Bundle;

import java.util.Map;

/**
 * Restores an owner's registry from a saved bundle and saves it into one, under one key.
 */
public final class StateRegistryController {
    public static final String KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";
    public final StateRegistryOwner owner;
    public final StateRegistry registry = new StateRegistry();

    public StateRegistryController(StateRegistryOwner owner) {
        this.owner = owner;
    }

    public void restore(Bundle savedState) {
        registry.restoredState = savedState == null ? null : savedState.getBundle(KEY);
    }

    // State restored but not yet claimed by a provider is kept for the next restore.
    public void save(Bundle outBundle) {
        Bundle components = new Bundle();
        if (registry.restoredState != null) {
            components.putAll(registry.restoredState);
        }
        for (Map.Entry<String, StateBundleProvider> entry : registry.providers.entrySet()) {
            components.putBundle(entry.getKey(), entry.getValue().saveState());
        }
        if (!components.isEmpty()) {
            outBundle.putBundle(KEY, components);
        }
    }
}
