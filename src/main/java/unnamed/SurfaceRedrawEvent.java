package unnamed;

/** Delivers one renderer event to the dispatcher's listener: a first frame on a surface, or a new video size. */
public final class SurfaceRedrawEvent implements Runnable {
    public final EventDispatcher dispatcher;
    public final Object output;
    public final long renderTimeMs;

    public SurfaceRedrawEvent(EventDispatcher dispatcher, Object output, long renderTimeMs) {
        this.dispatcher = dispatcher;
        this.output = output;
        this.renderTimeMs = renderTimeMs;
    }

    @Override
    public void run() {
        if (output instanceof VideoSize) {
            dispatcher.listener.onVideoSizeChanged((VideoSize) output);
        } else {
            dispatcher.listener.onRenderedFirstFrame(output, renderTimeMs);
        }
    }
}
