package unnamed;

/**
 * Role interface: an Rx consumer receiving a value (onResult) or an error (onLoadError).
 */
public interface LifecycleCallback {
    default void onResult(Object value) {
    }

    default void onLoadError(Object error) {
    }
}
