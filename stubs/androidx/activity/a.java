/*
 * Stand-in for the app's shrunk OnBackPressedDispatcher, named "a": the served androidx.activity has
 * no such class, and the app calls it through shrunk members: c() back pressed, b() back cancelled,
 * d(boolean) registers or unregisters with the platform dispatcher e, g whether callbacks are
 * enabled. No callback is ever added here, so a back press runs the fallback.
 */
package androidx.activity;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public class a {
    public final Runnable fallbackOnBackPressed;
    public OnBackInvokedDispatcher e;
    public boolean g;
    public boolean backInProgress;
    private OnBackInvokedCallback registered;

    public a(Runnable fallbackOnBackPressed) {
        this.fallbackOnBackPressed = fallbackOnBackPressed;
    }

    public void c() {
        backInProgress = false;
        if (fallbackOnBackPressed != null) {
            fallbackOnBackPressed.run();
        }
    }

    public void b() {
        backInProgress = false;
    }

    public void d(boolean shouldBeRegistered) {
        if (e == null) {
            return;
        }
        if (shouldBeRegistered && registered == null) {
            registered = this::c;
            e.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, registered);
        } else if (!shouldBeRegistered && registered != null) {
            e.unregisterOnBackInvokedCallback(registered);
            registered = null;
        }
    }
}
