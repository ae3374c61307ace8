/*
 * Builds the saved-state bundle. Extras are copied first, then each handle in the owner's
 * HandleStore adds its own bundle under its key, and dirty is cleared at the end.
 */
package unnamed;

import android.os.Bundle;

import java.util.Iterator;
import java.util.Map;

public final class SavedStateBundleProvider implements StateBundleProvider {

    public final StateRegistry registry;
    public final LazyHolder registryController;
    public boolean dirty;
    public Bundle extras;

    public SavedStateBundleProvider(StateRegistry stateRegistry, StoreOwner storeOwner) {
        stateRegistry.getClass();
        this.registry = stateRegistry;
        // The HandleStore is looked up for the owner on the first get, not at construction.
        this.registryController = new LazyHolder(() -> HandleStore.forOwner(storeOwner));
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle = new Bundle();
        Bundle bundle2 = this.extras;
        if (bundle2 != null) {
            bundle.putAll(bundle2);
        }
        Iterator it = ((HandleStore) this.registryController.get()).handles.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            // putBundle runs after putAll, so a handle key that is also in extras replaces that
            // extra.
            bundle.putBundle(key, ((SavedHandle) entry.getValue()).saveState());
        }
        this.dirty = false;
        return bundle;
    }
}
