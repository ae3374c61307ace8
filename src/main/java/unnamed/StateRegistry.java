package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;

/**
 * The saved-state providers of one owner by key, and the state restored for them.
 */
public final class StateRegistry {
    public final LinkedHashMap<String, StateBundleProvider> providers = new LinkedHashMap<>();
    public Bundle restoredState;
}
