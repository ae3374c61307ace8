package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The saved-state handles of one owner, by key; each owner has one store while it lives.
 */
public final class HandleStore {
    private static final Map<StoreOwner, HandleStore> STORES = new WeakHashMap<>();
    public final LinkedHashMap<String, SavedHandle> handles = new LinkedHashMap<>();

    public static synchronized HandleStore forOwner(StoreOwner owner) {
        return STORES.computeIfAbsent(owner, key -> new HandleStore());
    }
}
