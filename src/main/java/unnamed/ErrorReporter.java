/*
 * Logs errors to both the Android log and Logan, and supplies small helpers for sex codes, int
 * varargs and string building. logError and the three append variants only forward to other
 * methods here.
 */
package unnamed;

import android.util.Log;

import com.dianping.logan.Logan;

/** Error reporting plus the string helpers that compiled Kotlin calls. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    /**
     * Writes the error to the Android log under the app tag and to Logan at error level; the Logan
     * entry carries the stack trace as text.
     */
    public static void report(String message, Throwable error) {
        Log.e(DebugLog.TAG, message + error, error);
        Logan.w(message + Log.getStackTraceString(error), Log.ERROR);
    }

    public static void logError(String message, Throwable error) {
        report(message, error);
    }

    public static void warn(Object value, String prefix, String tag) {
        Log.w(tag, prefix + value);
    }

    /** Server sex code 1 is male. */
    public static boolean sexIsMale(int code) {
        // Any code other than 1, including 0 or an unknown value, counts as not male.
        return code == 1;
    }

    /**
     * Returns the varargs array itself, so of(1, 2) yields a new int[]{1, 2}.
     */
    public static int[] of(int... values) {
        return values;
    }

    public static String concat(String... parts) {
        return StringBuilders.concat(parts).toString();
    }

    public static String joinParts(StringBuilder builder, String middle, String end) {
        return builder.append(middle).append(end).toString();
    }

    public static String append(StringBuilder builder, String middle, String end) {
        return joinParts(builder, middle, end);
    }

    public static String appendAndBuild(StringBuilder builder, String middle, String end) {
        return joinParts(builder, middle, end);
    }

    public static String appendWithSuffix(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
