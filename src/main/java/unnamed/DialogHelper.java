package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/** Window set-up of the sign-in screen: dark or light status-bar icons, and full screen or not. */
public final class DialogHelper {
    private DialogHelper() {
    }

    public static void configure(Activity activity, boolean darkStatusBarText, boolean fullScreen) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkStatusBarText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
