package unnamed;

/** Whether video frames have been rendered yet, and when the last one was. */
public final class FrameState {
    /** 0 = nothing rendered yet, 3 = a frame was rendered. */
    public int status;
    public final Object clock;
    public long lastRenderTime = -9223372036854775807L;

    public FrameState(Object clock) {
        this.clock = clock;
    }
}
