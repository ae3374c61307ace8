package unnamed;

/**
 * Role interface: an Rx consumer whose receiving method is onError (it may receive a value).
 */
public interface ValueSink {
    default void onError(Object value) {
    }
}
