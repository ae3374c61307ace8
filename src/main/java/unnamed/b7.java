package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Fade-in of the action-mode view: shown when the fade starts; fully opaque and no longer
 * animated when it ends.
 */
public final class b7 extends AnimatorListenerAdapter {
    public final PopupTask task;
    public final byte type;

    public b7(PopupTask task, byte type) {
        this.task = task;
        this.type = type;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        task.owner.C.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        m7 delegate = task.owner;
        delegate.C.setAlpha(1.0f);
        if (delegate.F != null) {
            delegate.F.d(null);
        }
        delegate.F = null;
    }
}
