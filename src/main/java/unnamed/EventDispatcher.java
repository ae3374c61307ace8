package unnamed;

import android.os.Handler;

/** Hands renderer events to a listener on the listener's handler (null: nobody listens). */
public final class EventDispatcher {
    public final Handler handler;
    public final Listener listener;
    public VideoSize lastVideoSize;

    /** What a renderer reports. */
    public interface Listener {
        void onVideoSizeChanged(VideoSize size);

        void onRenderedFirstFrame(Object output, long renderTimeMs);

        void onAudioSinkError(Exception error);
    }

    public EventDispatcher(Handler handler, Listener listener) {
        this.handler = listener == null ? null : handler;
        this.listener = listener;
    }

    public void reportVideoSize(VideoSize size) {
        lastVideoSize = size;
        if (handler != null) handler.post(new SurfaceRedrawEvent(this, size, -1L));
    }
}
