package unnamed;

/**
 * Role interface: an Rx consumer of a value or an error.
 */
public interface ValueCallback {
    void onValueRetrieved(Object value);
}
