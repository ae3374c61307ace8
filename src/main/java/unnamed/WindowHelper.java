/*
 * Sets whether the window's content fits inside the system bars, using the platform call on
 * Android R and later and system UI visibility flags before that.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Window helpers.
 */
public final class WindowHelper {
    private WindowHelper() {
    }

    // With false the content is laid out behind the system bars.
    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(decorFitsSystemWindows);
            return;
        }
        View decor = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        int visibility = decor.getSystemUiVisibility();
        // Only the two layout flags change; all other visibility bits are kept.
        decor.setSystemUiVisibility(decorFitsSystemWindows ? visibility & ~flags : visibility | flags);
    }
}
