/*
 * Looks up the ActivityManager and wraps the display metrics once, at construction, and fixes
 * scaleFactor there from isLowRamDevice; the field stays public and writable afterward.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Holds device information; the scale factor drops to zero on low-RAM devices.
 */
public final class LowRamScaler {

  public final ActivityManager activityManager;
  public final MultiDelegate metrics;
  public final Context context;

  public float scaleFactor = 1.0f;

  public LowRamScaler(Context ctx) {
    this.context = ctx;
    this.activityManager =
        (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
    this.metrics = new MultiDelegate(
        ctx.getResources().getDisplayMetrics());

    if (activityManager.isLowRamDevice()) {
      scaleFactor = 0.0f;
    }
  }

}
