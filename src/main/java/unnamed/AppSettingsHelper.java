package unnamed;

import android.app.Activity;

/**
 * Registers the contact step of the first login (see ActivityHelper).
 */
public final class AppSettingsHelper {
    private AppSettingsHelper() {
    }

    public static void registerStep(Activity activity) {
        ActivityHelper.registerStep(activity);
    }
}
