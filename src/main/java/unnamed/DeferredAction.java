package unnamed;

import android.app.Application;

/**
 * A step of a reflective activity recreation, posted to the main thread: type 1 gives the watcher
 * the token being recreated, type 2 unregisters the watcher from the application, type 3 stops
 * the old activity (first = the activity thread, second = its token).
 */
public final class DeferredAction implements Runnable {
    public final Object first;
    public final Object second;
    public final byte type;
    public final boolean finished;

    public DeferredAction(Object first, Object second, byte type, boolean finished) {
        this.first = first;
        this.second = second;
        this.type = type;
        this.finished = finished;
    }

    @Override
    public void run() {
        switch (type) {
            case 1:
                ((RecreateWatcher) first).currentlyRecreatingToken = second;
                return;
            case 2:
                ((Application) first).unregisterActivityLifecycleCallbacks((RecreateWatcher) second);
                return;
            default:
                try {
                    if (RecreatorSupport.performStopMethod != null) {
                        RecreatorSupport.performStopMethod.invoke(first, second, finished, "AppCompat recreation");
                    } else {
                        RecreatorSupport.performStopLegacyMethod.invoke(first, second, finished);
                    }
                } catch (Throwable e) {
                    Logger.logError("ActivityRecreator", new Exception("Exception while invoking performStopActivity", e));
                }
        }
    }
}
