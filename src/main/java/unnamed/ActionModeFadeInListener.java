package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Fade-in of the action-mode view: shown when the fade starts; fully opaque and no longer
 * animated when it ends.
 */
public final class ActionModeFadeInListener extends AnimatorListenerAdapter {
    public final PopupTask task;
    public final byte type;

    public ActionModeFadeInListener(PopupTask task, byte type) {
        this.task = task;
        this.type = type;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        task.owner.actionModeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        AppCompatDelegateImpl delegate = task.owner;
        delegate.actionModeView.setAlpha(1.0f);
        if (delegate.fadeAnim != null) {
            delegate.fadeAnim.setListener(null);
        }
        delegate.fadeAnim = null;
    }
}
