/*
 * Static helpers for app and player logging: the untagged and debug calls go through DebugLog, the
 * tagged ones straight to android.util.Log, and format renders numbers with a DecimalFormat
 * pattern.
 */
package unnamed;

import android.util.Log;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** The app's and the player's log, plus number formatting. */
public final class Logger {
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private Logger() {
    }

    /** Formats the number with the DecimalFormat pattern, e.g. (2.345, "#0.0") gives "2.3". */
    public static String format(double value, String pattern) {
        return new DecimalFormat(pattern).format(value);
    }

    public static void log(String message) {
        DebugLog.log(message);
    }

    public static void log(int priority, String tag, String message) {
        DebugLog.log(priority, tag, message);
    }

    public static void debug(String message) {
        DebugLog.debug(message);
    }

    public static void info(String tag, String message) {
        // String.valueOf makes a null message print as "null" rather than fail.
        Log.i(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, String.valueOf(message), error);
    }

    public static void logError(String tag, Throwable error) {
        // The error's own string serves as the message.
        Log.e(tag, String.valueOf(error), error);
    }
}
