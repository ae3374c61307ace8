/*
 * One click listener class serves several player buttons. The action byte fixed at construction
 * picks the behaviour, and every action works on the shared LayoutHolder. Action 0 opens the panel
 * and remembers the state to return to, and action 1 closes the list panel. Action 2 moves the
 * player and the summary view into a full-screen dialog with the system bars hidden, and any other
 * value plays the current video again.
 */
package unnamed;

import android.app.Dialog;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import dev.selrelia.mobile.android.response.video.VideoItem;

public final class PlayerActionClickListener implements View.OnClickListener {
    public final byte action;
    public final LayoutHolder holder;

    public PlayerActionClickListener(LayoutHolder holder, byte action) {
        this.action = action;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case  0:
                int state = holder.state;
                // Clicks are ignored in states 4 and 2. Otherwise the current state is saved in
                // previousState, state becomes 2 and the menu button is disabled. The panel is
                // shown and animated in only if it is not visible yet.
                if (state != 4 && state != 2) {
                    holder.previousState = state;
                    holder.state = 2;
                    holder.viewHolder.menuImage.setEnabled(false);
                    PanelState panelManager = holder.panelState;
                    if (!panelManager.visible) {
                        panelManager.visible = true;
                        panelManager.binding.rootLayout.setVisibility(View.VISIBLE);
                        panelManager.animateIn();
                        return;
                    }
                    return;
                }
                return;
            case  1:
                holder.closeListPanel();
                return;
            case  2:
                WorkoutViewHolder workoutViewHolder = holder.viewHolder;
                // Entering the dialog needs state 3 and a non-null player; in any other case the
                // click does nothing.
                if (holder.state == 3 && holder.player != null) {
                    // The new holder is stored in holder.dialogHolder first, because the lines
                    // that follow reach the dialog's views through that field.
                    ActivityHolder activityHolder = new ActivityHolder(holder.activity, new ViewWrapper(holder, (byte) 16));
                    holder.dialogHolder = activityHolder;
                    View summary = workoutViewHolder.summaryLayout;
                    ((TextView) ((PlayerDialogViews) activityHolder.views).titleText).setText(workoutViewHolder.hintText.getText());
                    ((ProgressBar) ((PlayerDialogViews) holder.dialogHolder.views).progressBar).setVisibility(holder.loading ? View.VISIBLE : View.GONE);
                    ((LinearLayout) ((PlayerDialogViews) holder.dialogHolder.views).controlsLayout).setVisibility(holder.controlsVisible ? View.VISIBLE : View.GONE);
                    // The player is detached from the inline PlayerView before it is attached to
                    // the dialog's, so it renders only in the dialog.
                    workoutViewHolder.playerView.setPlayer(null);
                    ((PlayerView) ((PlayerDialogViews) holder.dialogHolder.views).playerView).setPlayer(holder.player);
                    // Clears the translation, scale and alpha left on the summary so it appears at
                    // rest inside the dialog.
                    summary.setTranslationX(0.0f);
                    summary.setTranslationY(0.0f);
                    holder.applyScale(1.0f);
                    holder.applyAlpha(1.0f);
                    // The summary is removed from its current parent first, because Android's
                    // addView throws if the child already has a parent.
                    ViewGroup viewGroup = (ViewGroup) summary.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeView(summary);
                    }
                    ((FrameLayout) ((PlayerDialogViews) holder.dialogHolder.views).container).addView(summary, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
                    Dialog dialog = (Dialog) holder.dialogHolder.dialog;
                    dialog.show();
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        View decorView = window.getDecorView();
                        ViewWrapper viewWrapper = new ViewWrapper(decorView);
                        LoadCallback insetsController;
                        // API 30 and above use the platform WindowInsetsController; older versions
                        // use LegacyInsetsController. Both paths apply immersive behaviour and
                        // then hide the system bars.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            InsetsControllerApi30 api30Controller = new InsetsControllerApi30(window.getInsetsController(), viewWrapper);
                            insetsController = api30Controller;
                            api30Controller.window = window;
                        } else {
                            insetsController = new LegacyInsetsController(window, viewWrapper);
                        }
                        insetsController.setImmersiveBehavior();
                        insetsController.hideSystemBars();
                    }
                    // State 4 marks full-screen dialog mode, and action 0 ignores clicks while it
                    // is set.
                    holder.state = 4;
                    return;
                }
                return;
            default:
                // Replays only when a current video is set; otherwise the click is a no-op.
                VideoItem videoItem = holder.currentVideo;
                if (videoItem != null) {
                    holder.playVideo(videoItem);
                    return;
                }
                return;
        }
    }
}
