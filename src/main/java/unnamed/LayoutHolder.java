/*
 * Drives the workout video on the training screen as a small state machine held in state.
 * playVideo moves to 3, closeListPanel leaves 2 for previousState, and exitFullScreen leaves 4 for
 * 3. The VideoPlayer reports back through onPlayerChanged, which updates the loading bar and the
 * hint text. In full screen the player sits in a dialog held by dialogHolder, and exitFullScreen
 * moves the player and the summary layout back into the inline views. rememberPosition saves the
 * playback position and pauses, leaving pendingSeek set so playback can resume later.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.response.video.VideoItem;
import dev.selrelia.mobile.android.ui.activity.TrainingControlActivity;

/**
 * The training screen's workout video: state 1 idle, 2 list panel open, 3 a video shown, 4 full
 * screen. It owns the player, the panel and the full-screen dialog.
 */
public final class LayoutHolder implements VideoPlayer.Listener {
    public int state = 1;
    public int previousState = 1;
    public final WorkoutViewHolder viewHolder;
    public final PanelState panelState;
    public final VideoPlayer player = new VideoPlayer();
    public final Activity activity;
    public final Controller controller;
    public ActivityHolder dialogHolder;
    public boolean loading;
    public boolean controlsVisible = true;
    public VideoItem currentVideo;
    public boolean pendingSeek;
    public long seekPositionMs;

    public LayoutHolder(TrainingControlActivity activity, WorkoutViewHolder viewHolder, View root) {
        this.activity = activity;
        this.controller = new Controller(activity);
        this.viewHolder = viewHolder;
        this.panelState = new PanelState(this, root);
        // The holder is the player's listener, so every player change reaches onPlayerChanged.
        player.listener = this;
        viewHolder.playerView.setPlayer(player);
        // One listener class serves four views, told apart by a code: 0 for the menu image, 1 for
        // close, 2 for full screen and 3 for replay.
        viewHolder.menuImage.setOnClickListener(new PlayerActionClickListener(this, (byte) 0));
        root.findViewById(R.id.video_close).setOnClickListener(new PlayerActionClickListener(this, (byte) 1));
        root.findViewById(R.id.video_fullscreen).setOnClickListener(new PlayerActionClickListener(this, (byte) 2));
        root.findViewById(R.id.video_replay).setOnClickListener(new PlayerActionClickListener(this, (byte) 3));
    }

    /** Closes the list panel, back to what was shown before it opened. */
    public void closeListPanel() {
        // Only acts while the list panel is open (state 2); in any other state nothing changes.
        if (state != 2) return;
        panelState.hide();
        state = previousState;
        viewHolder.menuImage.setEnabled(true);
    }

    public void playVideo(VideoItem video) {
        currentVideo = video;
        // Moves straight to state 3 from whatever state was current.
        state = 3;
        viewHolder.menuImage.setEnabled(true);
        viewHolder.hintText.setText(video.title);
        player.setMediaUrl(video.url);
        player.setPlayWhenReady(true);
        player.prepare();
    }

    @Override
    public void onPlayerChanged(VideoPlayer p) {
        // Only buffering counts as loading; any other player state hides the loading bar.
        loading = p.state == VideoPlayer.STATE_BUFFERING;
        viewHolder.loadingBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        // With an error, the hint shows the failure and retry texts joined by " · ". Without a
        // current video, the hint is left unchanged.
        if (p.error != null && currentVideo != null) {
            viewHolder.hintText.setText(activity.getString(R.string.control_video_load_failed) + " · "
                    + activity.getString(R.string.control_video_retry));
        } else if (currentVideo != null) {
            viewHolder.hintText.setText(currentVideo.title + "  " + p.describe());
        }
        viewHolder.playerView.invalidate();
    }

    /** Remembers where the video was, to go on from there once the screen is back (TrainingControlTask 8). */
    public void rememberPosition() {
        // With no current video there is no position to keep, so nothing happens.
        if (currentVideo == null) return;
        pendingSeek = true;
        seekPositionMs = player.getCurrentPosition();
        player.setPlayWhenReady(false);
    }

    /** The full-screen dialog closed: the player and its controls come back inline. */
    public void exitFullScreen() {
        if (state != 4) return;
        PlayerDialogViews views = (PlayerDialogViews) dialogHolder.views;
        ((androidx.media3.ui.PlayerView) views.playerView).setPlayer(null);
        // The dialog's view gives up the player first and the inline view then takes it, so the
        // player is attached to only one view at a time.
        viewHolder.playerView.setPlayer(player);
        View summary = viewHolder.summaryLayout;
        ((ViewGroup) summary.getParent()).removeView(summary);
        viewHolder.videoContainer.addView(summary, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        dialogHolder = null;
        state = 3;
    }

    public void leaveFullScreen() {
        // This only dismisses the dialog; it changes no state itself.
        if (dialogHolder != null) ((Dialog) dialogHolder.dialog).dismiss();
    }

    public void applyScale(float scale) {
        viewHolder.summaryLayout.setScaleX(scale);
        viewHolder.summaryLayout.setScaleY(scale);
    }

    public void applyAlpha(float alpha) {
        viewHolder.summaryLayout.setAlpha(alpha);
    }

    public int dp(int value) {
        // Converts dp to pixels, rounded to the nearest pixel. For example, 16 dp at density 2.75
        // gives 44 px.
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }

    /** The screen the video plays on. */
    public static final class Controller {
        public final TrainingControlActivity activity;

        public Controller(TrainingControlActivity activity) {
            this.activity = activity;
        }
    }
}
