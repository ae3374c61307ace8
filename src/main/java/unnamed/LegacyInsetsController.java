/*
 * Changes the system bars' appearance and visibility by setting or clearing bits in the decor
 * view's system UI visibility. All other bits are left as they were.
 */
package unnamed;

import android.view.View;
import android.view.Window;

/**
 * Light or dark system-bar icons through the decor view's system UI flags, before API 30.
 */
public final class LegacyInsetsController extends LoadCallback {
    public final Window window;
    public final ViewWrapper keyboard;

    public LegacyInsetsController(Window window, ViewWrapper keyboard) {
        this.window = window;
        this.keyboard = keyboard;
    }

    @Override
    public void setLightStatusBars(boolean light) {
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
    }

    @Override
    public void setImmersiveBehavior() {
        setFlag(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, true);
    }

    @Override
    public void hideSystemBars() {
        // Both flags are set in one read-modify-write, so the status and navigation bars are
        // hidden together.
        setFlag(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, true);
    }

    private void setFlag(int flag, boolean set) {
        View decor = window.getDecorView();
        int visibility = decor.getSystemUiVisibility();
        // Setting ORs the flag in and clearing masks it out. For example, light false on a decor
        // with LIGHT_STATUS_BAR set removes only that bit.
        decor.setSystemUiVisibility(set ? visibility | flag : visibility & ~flag);
    }
}
