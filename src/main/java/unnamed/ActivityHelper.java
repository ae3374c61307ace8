package unnamed;

import android.app.Activity;

/**
 * Registers a first-login step screen, so that the last step can finish it.
 */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    public static void registerStep(Activity activity) {
        ParamAnnotations.getInstance().activities.put(activity.getClass().getSimpleName(), activity);
    }
}
