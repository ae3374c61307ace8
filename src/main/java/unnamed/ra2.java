package unnamed;

import android.view.View;

/**
 * View helpers.
 */
public final class ra2 {
    private ra2() {
    }

    // The animator of a view; each view keeps one.
    public static kb2 a(View view) {
        kb2 animator = (kb2) ViewCompatState.viewMap.get(view);
        if (animator == null) {
            animator = new kb2(view);
            ViewCompatState.viewMap.put(view, animator);
        }
        return animator;
    }
}
