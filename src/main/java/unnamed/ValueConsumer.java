package unnamed;

/**
 * Receives a boolean result.
 */
public interface ValueConsumer {
    void accept(Boolean value);
}
