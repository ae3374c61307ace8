package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Animates properties of one view while the view lives.
 */
public final class ViewPropertyAnimatorCompat {
    public final WeakReference<View> view;

    public ViewPropertyAnimatorCompat(View view) {
        this.view = new WeakReference<>(view);
    }

    // Fades the view to the given alpha.
    public ViewPropertyAnimatorCompat alpha(float alpha) {
        View target = view.get();
        if (target != null) {
            target.animate().alpha(alpha);
        }
        return this;
    }

    // Cancels the running animation.
    public void cancel() {
        View target = view.get();
        if (target != null) {
            target.animate().cancel();
        }
    }

    // Sets the listener of the animation; null removes it.
    public ViewPropertyAnimatorCompat setListener(ActionModeFadeInListener listener) {
        View target = view.get();
        if (target != null) {
            target.animate().setListener(listener);
        }
        return this;
    }
}
