package unnamed;

/**
 * Owns the store of saved-state handles.
 */
public interface StoreOwner {
}
