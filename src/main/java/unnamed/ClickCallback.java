package unnamed;

/** Callbacks run for a listener after a round of events; each implementer takes the ones it needs. */
public interface ClickCallback {
    /** Default no-op. */
    default void attachListener(Object listener, CallbackSink flags) {
    }

    /** Default no-op. */
    default void onTrackSample(Object listener, CallbackSink flags) {
    }
}
