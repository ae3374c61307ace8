package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/** The surface that video is drawn into, and the players' listeners that use it. */
public final class VideoSurfaceHolder {
    /** Id under which releasing the surface is traced. */
    public static final int TRACE_NAME = 19;

    public final CopyOnWriteArrayList<SurfaceListener> listeners = new CopyOnWriteArrayList<>();
    public Surface surface;
    public SurfaceTexture surfaceTexture;
}
