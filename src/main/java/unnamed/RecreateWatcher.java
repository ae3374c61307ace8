package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches the activity being recreated by reflection: once the old instance is destroyed without
 * having started again, its stop is queued before anything else, so it stops before the new
 * instance takes over.
 */
public final class RecreateWatcher implements Application.ActivityLifecycleCallbacks {
    public Object currentlyRecreatingToken;
    public Activity activity;
    public final int recreatingHashCode;
    public boolean started;
    public boolean destroyed;
    public boolean stopQueued;

    public RecreateWatcher(Activity activity) {
        this.activity = activity;
        this.recreatingHashCode = activity.hashCode();
    }

    @Override
    public void onActivityStarted(Activity started) {
        if (activity == started) {
            this.started = true;
        }
    }

    @Override
    public void onActivityDestroyed(Activity gone) {
        if (activity == gone) {
            activity = null;
            destroyed = true;
        }
    }

    @Override
    public void onActivityPaused(Activity paused) {
        if (!destroyed || stopQueued || started) {
            return;
        }
        try {
            Object token = RecreatorSupport.tokenField.get(paused);
            if (token == currentlyRecreatingToken && paused.hashCode() == recreatingHashCode) {
                Object thread = RecreatorSupport.mainThreadField.get(paused);
                RecreatorSupport.mainHandler.postAtFrontOfQueue(new DeferredAction(thread, token, (byte) 3, false));
                stopQueued = true;
                currentlyRecreatingToken = null;
            }
        } catch (Throwable e) {
            Logger.logError("ActivityRecreator", new Exception(e));
        }
    }

    // The other lifecycle steps do not matter to a recreation.
    @Override
    public void onActivityCreated(Activity created, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity resumed) {
    }

    @Override
    public void onActivityStopped(Activity stopped) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity saving, Bundle outState) {
    }
}
