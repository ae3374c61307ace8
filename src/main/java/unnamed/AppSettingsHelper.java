package unnamed;

import android.app.Activity;

/**
 * Registers the contact step of the first login (see ActivityHelper).
 */
public final class AppSettingsHelper {
    private AppSettingsHelper() {
    }

    public static void setup(Activity activity) {
        ActivityHelper.configure(activity);
    }
}
