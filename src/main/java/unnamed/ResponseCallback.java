package unnamed;

/**
 * Role interface: an Rx success consumer.
 */
public interface ResponseCallback {
    default void onResult(Object value) {
    }
}
