package unnamed;

/**
 * Dispatches work in the mode it was made with.
 */
public final class ModeDispatcher {
    public final byte mode;

    public ModeDispatcher(byte mode) {
        this.mode = mode;
    }
}
