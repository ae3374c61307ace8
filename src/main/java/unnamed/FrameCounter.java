package unnamed;

/**
 * Role of Rx Subscription.request: asks for delta more items.
 */
public interface FrameCounter {
    void increaseCounter(long delta);
}
