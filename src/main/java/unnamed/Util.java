package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/**
 * Static helpers of the HTTP client (timeout checks) and the media player (API level,
 * rounding, keys, handlers, time units, track type names).
 */
public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
    public static final int sdkInt = SDK_INT;

    private Util() {
    }

    /** The timeout in milliseconds; negative, too large or (non-zero but) sub-millisecond ones are rejected. */
    public static int durationMillis(long duration, TimeUnit unit) {
        if (duration < 0) {
            throw new IllegalStateException("timeout < 0");
        }
        long millis = unit.toMillis(duration);
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("timeout too large.");
        }
        if (millis == 0 && duration > 0) {
            throw new IllegalArgumentException("timeout too small.");
        }
        return (int) millis;
    }

    /** numerator / denominator rounded up. */
    public static int divide(int numerator, int denominator) {
        return (numerator + denominator - 1) / denominator;
    }

    /** The int in radix 36, a short bundle key. */
    public static String toKey(int value) {
        return Integer.toString(value, Character.MAX_RADIX);
    }

    /** A handler on the current thread's looper, or the main looper when the thread has none. */
    public static Handler createHandler(Handler.Callback callback) {
        Looper looper = Looper.myLooper();
        return new Handler(looper != null ? looper : Looper.getMainLooper(), callback);
    }

    /** Milliseconds to microseconds; the unset (MIN_VALUE + 1) and end-of-source (MIN_VALUE) markers stay. */
    public static long msToUs(long timeMs) {
        return timeMs == Long.MIN_VALUE + 1 || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }

    public static String trackTypeName(int trackType) {
        switch (trackType) {
            case -2: return "none";
            case -1: return "unknown";
            case 0: return "default";
            case 1: return "audio";
            case 2: return "video";
            case 3: return "text";
            case 4: return "image";
            case 5: return "metadata";
            case 6: return "camera motion";
            default: return trackType >= 10000 ? "custom (" + trackType + ")" : "?";
        }
    }
}
