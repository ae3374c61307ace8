/*
 * Bridges a SurfaceView's surface lifecycle to a SurfaceTarget. bind stores the target and
 * registers this object as the holder callback. After that, surfaceCreated hands each new surface
 * to the target and surfaceDestroyed clears it with null.
 */
package unnamed;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

/** Keeps a target drawing into a SurfaceView's surface while the surface exists. */
public final class SurfaceBinder implements SurfaceHolder.Callback {
    public SurfaceTarget target;

    public void bind(SurfaceView view, SurfaceTarget target) {
        this.target = target;
        SurfaceHolder holder = view.getHolder();
        holder.addCallback(this);
        // The callback only reports surfaces created later, so without this step a surface that is
        // already valid at bind time would never reach the target.
        if (holder.getSurface() != null && holder.getSurface().isValid()) target.setVideoSurface(holder.getSurface());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        target.setVideoSurface(holder.getSurface());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        target.setVideoSurface(null);
    }
}
