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

/**
 * One click handler shared by several views. The action byte picks the behaviour and is fixed at
 * construction.
 */
public final class PlayerActionClickListener implements View.OnClickListener {
    public final  byte  action;
    public final LayoutHolder workoutJournalActivity;

    public PlayerActionClickListener( LayoutHolder workoutJournalActivity,  byte  b) {
        this.action = b;
        this.workoutJournalActivity = workoutJournalActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.action;
        LayoutHolder workoutJournalActivity = this.workoutJournalActivity;
        switch (b) {
            // Ignored while state is 2 or 4. Otherwise it stores the current state in
            // previousState, moves to state 2 and disables the menu image.
            case  0:
                int i = workoutJournalActivity.state;
                if (i != 4 && i != 2) {
                    workoutJournalActivity.previousState = i;
                    workoutJournalActivity.state = 2;
                    WorkoutViewHolder customW = workoutJournalActivity.viewHolder;
                    customW.menuImage.setEnabled(false);
                    PanelState panelManager = workoutJournalActivity.panelState;
                    // The panel animates in only when it was hidden, so repeated clicks do not
                    // restart the animation.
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
                workoutJournalActivity.handleSecondaryAction();
                return;
            case  2:
                WorkoutViewHolder workoutViewHolder = workoutJournalActivity.viewHolder;
                // Moves playback into a full-screen dialog. This only happens from state 3 and
                // only when a player exists.
                if (workoutJournalActivity.state == 3 && workoutJournalActivity.player != null) {
                    ActivityHolder activityHolder = new ActivityHolder(workoutJournalActivity.activity, new ViewWrapper(workoutJournalActivity, (byte) 16));
                    workoutJournalActivity.dialogHolder = activityHolder;
                    TextView dialogLayoutMount = workoutViewHolder.hintText;
                    View dialogLayoutMount1 = workoutViewHolder.summaryLayout;
                    ((TextView) ((PlayerDialogViews) activityHolder.views).titleText).setText(dialogLayoutMount.getText());
                    ((ProgressBar) ((PlayerDialogViews) workoutJournalActivity.dialogHolder.views).progressBar).setVisibility(workoutJournalActivity.loading ? View.VISIBLE : View.GONE);
                    ((LinearLayout) ((PlayerDialogViews) workoutJournalActivity.dialogHolder.views).controlsLayout).setVisibility(workoutJournalActivity.controlsVisible ? View.VISIBLE : View.GONE);
                    // The player leaves the inline view before it is attached to the dialog's
                    // view, so only the dialog renders it.
                    workoutViewHolder.playerView.setPlayer(null);
                    ((PlayerView) ((PlayerDialogViews) workoutJournalActivity.dialogHolder.views).playerView).setPlayer(workoutJournalActivity.player);
                    // Translation, scale and alpha return to neutral so the layout is not shifted
                    // or faded inside the dialog.
                    dialogLayoutMount1.setTranslationX(0.0f);
                    dialogLayoutMount1.setTranslationY(0.0f);
                    workoutJournalActivity.applyScale(1.0f);
                    workoutJournalActivity.applyAlpha(1.0f);
                    // A View can have only one parent, and addView throws if the old parent still
                    // holds it.
                    ViewGroup viewGroup = (ViewGroup) dialogLayoutMount1.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeView(dialogLayoutMount1);
                    }
                    ((FrameLayout) ((PlayerDialogViews) workoutJournalActivity.dialogHolder.views).container).addView(dialogLayoutMount1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
                    Dialog dialog = (Dialog) workoutJournalActivity.dialogHolder.dialog;
                    dialog.show();
                    Window window = dialog.getWindow();
                    if (window != null) {
                        // MATCH_PARENT in both directions makes the dialog window fill the screen.
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        View decorView = window.getDecorView();
                        ViewWrapper viewWrapper = new ViewWrapper(decorView);
                        LoadCallback insetsController;
                        // API 30 and later hide system bars through WindowInsetsController. Older
                        // releases use the legacy path.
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
                    // State 4 makes later clicks of actions 0 and 2 do nothing.
                    workoutJournalActivity.state = 4;
                    return;
                }
                return;
            default:
                // Every other action value replays the current video, if there is one.
                VideoItem videoItem = workoutJournalActivity.currentVideo;
                if (videoItem != null) {
                    workoutJournalActivity.playVideo(videoItem);
                    return;
                }
                return;
        }
    }
}
