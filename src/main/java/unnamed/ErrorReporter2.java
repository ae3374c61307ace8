package unnamed;

import android.util.Log;

import com.dianping.logan.Logan;

/** Missing-view failures of the view bindings (a NullPointerException, as generated bindings throw) and crash reports. */
public final class ErrorReporter2 {
    private ErrorReporter2() {
    }

    public static void report(String message) {
        throw new NullPointerException(message);
    }

    public static void reportMissingView(String message) {
        throw new NullPointerException(message);
    }

    public static void failWith(String message) {
        throw new NullPointerException(message);
    }

    public static void fail(String message) {
        throw new NullPointerException(message);
    }

    public static void report(Throwable error) {
        Log.e(DebugLog.TAG, "unexpected error", error);
        Logan.w("unexpected error " + Log.getStackTraceString(error), Log.ERROR);
    }

    /** Throws the exception as it is, checked or not. */
    public static void rethrow(Throwable error) {
        ErrorReporter2.<RuntimeException>sneakyThrow(error);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable error) throws T {
        throw (T) error;
    }
}
