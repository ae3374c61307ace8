/*
 * Runs one of two jobs against an AppCompatDelegateImpl. Type 0 performs a posted panel-menu
 * invalidation. Any other type shows the action-mode popup across the top of the window and makes
 * the action-mode view visible, fading it in when the sub-decor is ready.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.Window;

public final class PopupTask implements Runnable {
    public final byte type;
    public final AppCompatDelegateImpl owner;

    public PopupTask(AppCompatDelegateImpl owner, byte type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        AppCompatDelegateImpl delegate = this.owner;
        switch (this.type) {
            case 0:
                // Bit 1 invalidates the options panel and bit 4096 invalidates feature 108, so a
                // mask of 4097 does both. Afterwards the posted flag and the mask are reset.
                if ((delegate.invalidatePanelMenuFeatures & 1) != 0) {
                    delegate.doInvalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
                }
                if ((delegate.invalidatePanelMenuFeatures & 4096) != 0) {
                    delegate.doInvalidatePanelMenu(108);
                }
                delegate.invalidatePanelMenuPosted = false;
                delegate.invalidatePanelMenuFeatures = 0;
                return;
            default:
                // Shows the popup and fades it in when the view is already laid out
                delegate.actionModePopup.showAtLocation(delegate.actionModeView, Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                // Any fade still running is cancelled before the view's alpha changes.
                ViewPropertyAnimatorCompat animation = delegate.fadeAnim;
                if (animation != null) {
                    animation.cancel();
                }
                View view;
                // The fade is used only when the sub-decor is installed and laid out. Otherwise
                // the view is shown at full opacity at once.
                if (delegate.subDecorInstalled && (view = delegate.subDecor) != null && view.isLaidOut()) {
                    delegate.actionModeView.setAlpha(0.0f);
                    ViewPropertyAnimatorCompat fadeIn = ViewCompat.animate(delegate.actionModeView);
                    fadeIn.alpha(1.0f);
                    delegate.fadeAnim = fadeIn;
                    // The animator is kept in fadeAnim so a later run can cancel it, and its
                    // listener gets this task with type 0.
                    fadeIn.setListener(new ActionModeFadeInListener(this, (byte) 0));
                    return;
                }
                delegate.actionModeView.setAlpha(1.0f);
                delegate.actionModeView.setVisibility(View.VISIBLE);
                return;
        }
    }
}
