package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/** The app's versionName, or null when the package manager does not know it. */
public final class VersionInfo {
    private VersionInfo() {
    }

    public static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
