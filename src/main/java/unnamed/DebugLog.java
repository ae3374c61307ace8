/*
 * Writes each message both to logcat and to the Logan file log. String.valueOf turns a null
 * message into "null" rather than throwing.
 */
package unnamed;

import android.util.Log;

import com.dianping.logan.Logan;

/** The app's debug log (tag "SelreLia" unless given); each line also goes to the Logan log file. */
public final class DebugLog {
    static final String TAG = "SelreLia";

    private DebugLog() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
        Logan.w(String.valueOf(message), Log.DEBUG);
    }

    public static void log(int priority, String tag, String message) {
        // Only the logcat priority is clamped into VERBOSE..ASSERT, so 9 becomes ASSERT (7). Logan
        // receives the priority unclamped, prefixed by the tag.
        Log.println(Math.max(Log.VERBOSE, Math.min(priority, Log.ASSERT)), tag, String.valueOf(message));
        Logan.w(tag + ": " + message, priority);
    }

    /**
     * This does the same as the one-argument log.
     */
    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
        Logan.w(String.valueOf(message), Log.DEBUG);
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
        Logan.w(String.valueOf(message), Log.INFO);
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
        Logan.w(String.valueOf(message), Log.ERROR);
    }
}
