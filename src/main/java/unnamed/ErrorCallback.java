package unnamed;

/**
 * Role interface: an Rx consumer (accept) and a label applier.
 */
public interface ErrorCallback {
    default void accept(Object value) {
    }

    default void applyLabel(Object value) {
    }
}
