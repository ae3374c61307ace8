package unnamed;

import android.view.Surface;

/** Where a bound SurfaceView's surface goes. */
public interface SurfaceTarget {
    void setVideoSurface(Surface surface);
}
