package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Animates properties of one view while the view lives.
 */
public final class kb2 {
    public final WeakReference<View> view;

    public kb2(View view) {
        this.view = new WeakReference<>(view);
    }

    // Fades the view to the given alpha.
    public kb2 a(float alpha) {
        View target = view.get();
        if (target != null) {
            target.animate().alpha(alpha);
        }
        return this;
    }

    // Cancels the running animation.
    public void b() {
        View target = view.get();
        if (target != null) {
            target.animate().cancel();
        }
    }

    // Sets the listener of the animation; null removes it.
    public kb2 d(b7 listener) {
        View target = view.get();
        if (target != null) {
            target.animate().setListener(listener);
        }
        return this;
    }
}
