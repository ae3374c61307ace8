package unnamed;

/**
 * Retrofit ExecutorCallbackCall's inner callback: owner is the ExecutorCall it reports for.
 */
public final class CallbackRelay {
    public final Object owner;

    public CallbackRelay(Object owner) {
        this.owner = owner;
    }
}
