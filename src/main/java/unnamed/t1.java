package unnamed;

/**
 * Rx value consumer (obfuscated name): receives one value or error from ApiObservable.
 */
public interface t1 {
    void b(Object value);
}
