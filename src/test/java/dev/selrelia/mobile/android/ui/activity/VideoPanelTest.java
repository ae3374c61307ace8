package dev.selrelia.mobile.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ListView;

import androidx.media3.ui.PlayerView;

import com.selrelia.me.member.R;

import dev.selrelia.stub.server.MemberApiServer;

import java.net.URI;

import org.junit.Test;

import unnamed.LayoutHolder;
import unnamed.PlayerDialogViews;

/** Issue 14: the workout video panel of the training screen, with the served video list and the player stand-in. */
public class VideoPanelTest extends TrainingScreens {

    /** Opens the panel and plays the served video at position. */
    static LayoutHolder play(TrainingControlActivity screen, int position) throws Exception {
        LayoutHolder panel = screen.layoutHolder;
        screen.findViewById(R.id.video_menu).performClick();
        // The click on an item waits for the three served entries, so a position passed in must be
        // 0, 1 or 2.
        until(() -> panel.panelState.adapter.getCount() == 3);
        ListView list = screen.findViewById(R.id.video_list);
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        // Returns only once playback has started, so callers can read the position and state
        // straight away.
        until(() -> panel.player.isPlaying());
        return panel;
    }

    @Test
    public void openPanelPickServedVideoPlaysAndFailedListLoadRetries() throws Exception {
        TrainingControlActivity screen = training();
        LayoutHolder panel = screen.layoutHolder;
        View menu = screen.findViewById(R.id.video_menu);
        // Starting the server only to read its port, then stopping it, makes the first list load
        // fail while keeping the port for the restart below.
        int port = URI.create(MemberApiServer.start()).getPort();
        MemberApiServer.stop();
        menu.performClick();
        // The list state (2) is entered at once, before the load answers, and the menu stays
        // disabled while the list is open.
        assertEquals(2, panel.state);
        assertFalse(menu.isEnabled());
        until(() -> screen.findViewById(R.id.video_empty).getVisibility() == View.VISIBLE);
        assertEquals("Load failed · tap to retry", text(screen, R.id.video_empty));

        // The restarted server gets the same port, and alice is signed in again before the retry.
        MemberApiServer.start(port);
        signIn();
        // Tapping the failure text is the retry path; the wait ends when the three served entries
        // are in.
        screen.findViewById(R.id.video_empty).performClick();
        until(() -> panel.panelState.adapter.getCount() == 3);
        // The video itself fails to load, then the replay button loads it again.
        MemberApiServer.stop();
        ListView list = screen.findViewById(R.id.video_list);
        // Picking an item moves to state 3 at once, hiding the list and enabling the menu, even
        // though the video load will fail.
        list.performItemClick(null, 1, list.getItemIdAtPosition(1));
        assertEquals(3, panel.state);
        assertEquals(View.GONE, screen.findViewById(R.id.video_panel).getVisibility());
        assertTrue(menu.isEnabled());
        until(() -> panel.player.error != null);
        assertEquals("Load failed · tap to retry", text(screen, R.id.video_hint));
        MemberApiServer.start(port);
        // Replay reloads the same entry: item 1 is served as videos/2.mp4, and the hint switches
        // from the failure text to the playing text.
        screen.findViewById(R.id.video_replay).performClick();
        until(() -> panel.player.isPlaying());
        assertTrue(panel.player.url.endsWith("videos/2.mp4"));
        assertTrue(text(screen, R.id.video_hint), text(screen, R.id.video_hint).startsWith("Core workout  playing"));
    }

    @Test
    public void fullScreenFromPlayingHidesSystemBarsAndComesBack() throws Exception {
        TrainingControlActivity screen = training();
        LayoutHolder panel = play(screen, 0);
        PlayerView inline = screen.findViewById(R.id.video_player);
        // Full screen moves the one player into the dialog's PlayerView: the inline view is left
        // with no player and the dialog's view holds the same player object.
        screen.findViewById(R.id.video_fullscreen).performClick();
        assertEquals(4, panel.state);
        Dialog dialog = (Dialog) panel.dialogHolder.dialog;
        assertTrue(dialog.isShowing());
        assertNull(inline.getPlayer());
        assertSame(panel.player, ((PlayerView) ((PlayerDialogViews) panel.dialogHolder.views).playerView).getPlayer());
        // The dialog hides the system bars (no systemBars bit left in the requested visible types)
        // and lets a swipe show them for a while.
        WindowInsetsController bars = dialog.getWindow().getInsetsController();
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, bars.getSystemBarsBehavior());
        assertEquals(0, bars.getRequestedVisibleTypes() & WindowInsets.Type.systemBars());
        // The menu is ignored in full screen, so the state stays 4.
        screen.findViewById(R.id.video_menu).performClick();
        assertEquals(4, panel.state);

        dialog.findViewById(R.id.fullscreen_exit).performClick();
        // Dismissing the dialog gets time on the main looper before it is checked.
        idle(100);
        assertFalse(dialog.isShowing());
        assertEquals(3, panel.state);
        // On exit, the player and the summary layout both go back inline, under video_container.
        assertSame(panel.player, inline.getPlayer());
        assertSame(screen.findViewById(R.id.video_container), panel.viewHolder.summaryLayout.getParent());
    }

    @Test
    public void replayRestartsAndPendingSeekIsAppliedOnceResumingOnlyWhileTraining() throws Exception {
        TrainingControlActivity screen = training();
        LayoutHolder panel = play(screen, 0);
        until(() -> panel.player.getCurrentPosition() >= 2000);
        // Replay seeks back toward the start: after at least 2000 ms of play, the position drops
        // below 2000 ms.
        screen.findViewById(R.id.video_replay).performClick();
        assertTrue(panel.player.getCurrentPosition() < 2000);
        until(() -> panel.player.isPlaying());

        until(() -> panel.player.getCurrentPosition() >= 1000);
        // Pausing the screen (the last controller opened) records the position and marks a seek as
        // pending.
        opened.get(opened.size() - 1).pause();
        assertTrue(panel.pendingSeek);
        long at = panel.seekPositionMs;
        // On resume, the pending seek is applied once and cleared, landing exactly on the saved
        // position. Playback does not resume, because no training session is counting down.
        opened.get(opened.size() - 1).resume();
        idle(100);
        assertFalse(panel.pendingSeek);
        assertEquals(at, panel.player.getCurrentPosition());
        assertFalse(panel.player.playWhenReady);

        screen.binding.startButton.performClick();
        until(() -> screen.countingDown);
        // Once the session counts down, the same pause and resume set playWhenReady again.
        opened.get(opened.size() - 1).pause().resume();
        idle(100);
        assertTrue(panel.player.playWhenReady);
    }

    /** States: 1 idle, 2 list open, 3 video shown, 4 full screen. */
    @Test
    public void panelStateMachine() throws Exception {
        TrainingControlActivity screen = training();
        LayoutHolder panel = screen.layoutHolder;
        // In the idle state, full screen and replay do nothing, and close leaves the panel idle
        // with no dialog and no video loaded.
        screen.findViewById(R.id.video_fullscreen).performClick();
        screen.findViewById(R.id.video_replay).performClick();
        screen.findViewById(R.id.video_close).performClick();
        assertEquals(1, panel.state);
        assertNull(panel.dialogHolder);
        assertNull(panel.player.url);

        screen.findViewById(R.id.video_menu).performClick();
        // Full screen needs a shown video; from the open list it is ignored.
        screen.findViewById(R.id.video_fullscreen).performClick();
        assertEquals(2, panel.state);
        screen.findViewById(R.id.video_close).performClick();
        assertEquals(1, panel.state);
        assertTrue(screen.findViewById(R.id.video_menu).isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.video_panel).getVisibility());

        // Opening the list over a playing video and then closing it returns to state 3, not to
        // idle.
        play(screen, 2);
        screen.findViewById(R.id.video_menu).performClick();
        assertEquals(2, panel.state);
        screen.findViewById(R.id.video_close).performClick();
        assertEquals(3, panel.state);
    }
}
