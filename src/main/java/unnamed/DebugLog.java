package unnamed;

import android.util.Log;

/** The app's debug log (tag "SelreLia" unless given). */
public final class DebugLog {
    static final String TAG = "SelreLia";

    private DebugLog() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(int priority, String tag, String message) {
        Log.println(Math.max(Log.VERBOSE, Math.min(priority, Log.ASSERT)), tag, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
