package unnamed;

/** A set of event flags: which events happened in one round. */
public final class CallbackSink {
    public final int[] flags;

    public CallbackSink(int... flags) {
        this.flags = flags;
    }
}
