/*
 * Stand-in for androidx.activity's OnBackPressedDispatcher (androidx.activity is not on this
 * build's class path): onBackPressed(), onBackCancelled(), and updateBackInvokedCallbackState(boolean),
 * which registers or unregisters with the platform dispatcher invokedDispatcher;
 * hasEnabledCallbacks tells whether callbacks are enabled. No callback is ever added here, so a back
 * press runs the fallback.
 */
package androidx.activity;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public class OnBackPressedDispatcher {
    public final Runnable fallbackOnBackPressed;
    public OnBackInvokedDispatcher invokedDispatcher;
    public boolean hasEnabledCallbacks;
    public boolean backInProgress;
    private OnBackInvokedCallback registered;

    public OnBackPressedDispatcher(Runnable fallbackOnBackPressed) {
        this.fallbackOnBackPressed = fallbackOnBackPressed;
    }

    public void onBackPressed() {
        backInProgress = false;
        if (fallbackOnBackPressed != null) {
            fallbackOnBackPressed.run();
        }
    }

    public void onBackCancelled() {
        backInProgress = false;
    }

    public void updateBackInvokedCallbackState(boolean shouldBeRegistered) {
        if (invokedDispatcher == null) {
            return;
        }
        if (shouldBeRegistered && registered == null) {
            registered = this::onBackPressed;
            invokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, registered);
        } else if (!shouldBeRegistered && registered != null) {
            invokedDispatcher.unregisterOnBackInvokedCallback(registered);
            registered = null;
        }
    }
}
