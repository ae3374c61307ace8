/*
 * Lazily creates one shared executor that posts work to a Handler on the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * RxAndroid's main-thread scheduler: runs work through a Handler on the main looper.
 */
public final class MainThreadScheduler {
    private static volatile Executor main;

    private MainThreadScheduler() {
    }

    public static Executor mainThread() {
        // The volatile read lets later calls skip the lock, and the second check inside it stops
        // two threads from each creating an executor.
        Executor current = main;
        if (current == null) {
            synchronized (MainThreadScheduler.class) {
                if (main == null) {
                    main = new HandlerExecutor(new Handler(Looper.getMainLooper()));
                }
                current = main;
            }
        }
        return current;
    }
}
