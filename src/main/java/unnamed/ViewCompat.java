package unnamed;

import android.view.View;

/**
 * View helpers.
 */
public final class ViewCompat {
    private ViewCompat() {
    }

    // The animator of a view; each view keeps one.
    public static ViewPropertyAnimatorCompat animate(View view) {
        ViewPropertyAnimatorCompat animator = (ViewPropertyAnimatorCompat) ViewCompatState.viewMap.get(view);
        if (animator == null) {
            animator = new ViewPropertyAnimatorCompat(view);
            ViewCompatState.viewMap.put(view, animator);
        }
        return animator;
    }
}
