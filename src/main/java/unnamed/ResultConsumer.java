package unnamed;

/**
 * Rx value consumer: receives one value or error from ApiObservable.
 */
public interface ResultConsumer {
    void accept(Object value);
}
