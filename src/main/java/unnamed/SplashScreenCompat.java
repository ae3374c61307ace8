package unnamed;

import android.app.Activity;

/**
 * The splash-screen installer for API 31 and later (core-splashscreen's Impl31). The system draws
 * the splash itself there; install() then switches to the theme the splash theme names to follow
 * it, as MultiDelegate's install does below API 31.
 */
public class SplashScreenCompat extends MultiDelegate {
    public SplashScreenCompat(Activity activity) {
        super(activity);
    }
}
