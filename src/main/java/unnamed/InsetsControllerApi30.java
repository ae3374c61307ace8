/*
 * Drives a window's system bars through its WindowInsetsController. It sets light or dark icons
 * for the status and navigation bars, makes hidden bars reappear on a swipe, and hides both bars.
 */
package unnamed;

import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

/** System bars of a window through its WindowInsetsController (API 30 and later). */
public final class InsetsControllerApi30 extends LoadCallback {
    public final WindowInsetsController controller;
    public final ViewWrapper decor;
    public Window window;

    public InsetsControllerApi30(WindowInsetsController controller, ViewWrapper decor) {
        this.controller = controller;
        this.decor = decor;
    }

    @Override
    public void setLightStatusBars(boolean light) {
        // The mask limits the change to the status bar flag, so the navigation bar's appearance
        // stays as it is; passing 0 as the value clears the flag.
        controller.setSystemBarsAppearance(light ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        controller.setSystemBarsAppearance(light ? WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS : 0,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    @Override
    public void setImmersiveBehavior() {
        // Hidden bars then show briefly after a swipe from the screen edge and hide again.
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    @Override
    public void hideSystemBars() {
        // systemBars covers both the status bar and the navigation bar.
        controller.hide(WindowInsets.Type.systemBars());
    }
}
