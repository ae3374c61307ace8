/*
 * Looks up, once at class load, the private Activity fields and ActivityThread methods used to
 * drive a recreation. Each lookup catches any Throwable and leaves its constant null, so callers
 * must null-check before use.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * The framework internals an activity is recreated through before API 28, looked up once; each
 * one that cannot be found stays null.
 */
public final class RecreatorSupport {
    /**
     * Main-thread handler; RecreateWatcher posts its stop to the front of this queue.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Field mainThreadField = field("mMainThread");
    public static final Field tokenField = field("mToken");
    /**
     * Two signatures of the same method are both tried, and whichever does not exist on this
     * platform stays null.
     */
    public static final Method performStopMethod = threadMethod("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method performStopLegacyMethod = threadMethod("performStopActivity", IBinder.class, boolean.class);
    /**
     * Looked up only on API 26 and 27; on every other level it is null.
     */
    public static final Method relaunchMethod = Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1
            ? threadMethod("requestRelaunchActivity", IBinder.class, List.class, List.class, int.class, boolean.class,
                    Configuration.class, Configuration.class, boolean.class, boolean.class)
            : null;

    private RecreatorSupport() {
    }

    /**
     * Any failure, such as a missing field or denied access, gives null instead of throwing.
     */
    private static Field field(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Looks in android.app.ActivityThread; a missing class or method gives null.
     */
    private static Method threadMethod(String name, Class<?>... parameterTypes) {
        try {
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable e) {
            return null;
        }
    }
}
