package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values kept for one key of a saved-state provider.
 */
public final class SavedHandle {
    public final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    // The keys and the values go into the bundle as two lists in the same order.
    public Bundle saveState() {
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<Object> saved = new ArrayList<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            keys.add(entry.getKey());
            saved.add(entry.getValue());
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("keys", keys);
        bundle.putSerializable("values", saved);
        return bundle;
    }
}
