package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads the app's version name from the package manager.
 */
public final class AppInfo {
    private AppInfo() {
    }

    /** The package versionName, or null when it can't be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String versionName(Context context) {
        return getVersionName(context);
    }
}
