/*
 * Runs one small UI or playback update chosen by kind, so a single Runnable type can be posted for
 * several unrelated jobs. The constructors only store the kind, target and value. run() casts the
 * target to the type its kind expects, so a mismatched target throws ClassCastException.
 */
package unnamed;

import android.media.AudioManager;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.ui.activity.BlueToothChoose;
import dev.selrelia.mobile.android.ui.activity.TrainingControlActivity;

/**
 * Kind 0 handles an audio focus change, 1 caps a message dialog's scroll height, 3 refreshes
 * BlueToothChoose's device list, and any other kind shows a percentage in the training status popup.
 */
public final class UiUpdateTask implements Runnable {
    public final byte kind;
    public final Object target;
    public final int value;

    public UiUpdateTask(Object obj, int value, byte type) {
        kind = type;
        target = obj;
        this.value = value;
    }

    /** Kind 3: BlueToothChoose's list refresh (value only tells the call sites apart). */
    public UiUpdateTask(BlueToothChoose activity, int value) {
        this(activity, value, (byte) 3);
    }

    @Override
    public void run() {
        TrainingControlActivity ui;
        switch (kind) {
            case 0: {
                // Maps each focus change to a focus state. A ducking loss sets 4 and leaves the
                // player alone. A transient loss updates the player with 0 and sets 3. A gain sets
                // 2 and then updates the player with 1. A permanent loss updates the player with
                // -1, abandons focus and sets 1.
                AudioFocusManager manager = ((FocusChangeListener) target).manager;
                int value = this.value;
                // Handles the platform focus values: a transient loss that allows ducking, a
                // transient loss, a permanent loss, and a gain.
                if (value == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK || value == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    // Within this branch the value is either a ducking loss or a transient loss,
                    // so this test tells them apart.
                    if (value != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                        manager.setFocusState(4);
                        return;
                    }
                    SurfaceListener ttsListener = manager.listener;
                    if (ttsListener != null) {
                        PlayerImpl exoPlayer = ttsListener.player;
                        exoPlayer.updatePlayWhenReady(0, 1, exoPlayer.getPlayWhenReady());
                    }
                    manager.setFocusState(3);
                    return;
                }
                if (value != AudioManager.AUDIOFOCUS_LOSS) {
                    if (value == AudioManager.AUDIOFOCUS_GAIN) {
                        manager.setFocusState(2);
                        SurfaceListener ttsListener = manager.listener;
                        // With no listener, the gain state is still recorded before returning.
                        if (ttsListener == null) return;
                        PlayerImpl exoPlayer = ttsListener.player;
                        exoPlayer.updatePlayWhenReady(1, 1, exoPlayer.getPlayWhenReady());
                        return;
                    }
                    // Any other value is only reported, and no state changes.
                    ErrorReporter.warn(value, "Unknown focus change type: ", "AudioFocusManager");
                    return;
                }
                SurfaceListener ttsListener = manager.listener;
                if (ttsListener != null) {
                    PlayerImpl exoPlayer = ttsListener.player;
                    exoPlayer.updatePlayWhenReady(-1, 2, exoPlayer.getPlayWhenReady());
                }
                // Focus is abandoned after the player update and before the state change.
                manager.abandonFocus();
                manager.setFocusState(1);
                return;
            }
            case 1: {
                MessageDialog wrapper;
                wrapper = (MessageDialog) target;
                int value = this.value;
                TextView messageText = (TextView) wrapper.views.messageText;
                int height = messageText.getHeight();
                // Caps the scroll area at value pixels only when the message is taller. For
                // example, a 900-pixel message with value 600 gets a 600-pixel scroll view, while
                // shorter text keeps its current layout.
                if (height > value) {
                    ViewGroup.LayoutParams scrollParams;
                    scrollParams = ((ScrollView) wrapper.views.messageScroll).getLayoutParams();
                    scrollParams.height = value;
                    ((ScrollView) wrapper.views.messageScroll).setLayoutParams(scrollParams);
                }
                return;
            }
            case 3:
                ((BlueToothChoose) target).deviceAdapter.notifyDataSetChanged();
                ((BlueToothChoose) target).updateEmptyTip();
                return;
            default: {
                ui = (TrainingControlActivity) ((ActivityHolder) target).activity;
                // Nothing happens while the popup is null. Otherwise its text becomes the
                // connect_ems string followed by the value, so 45 appends "45%".
                if (ui.statusPopup == null) {
                    return;
                }
                int value = this.value;
                String ems = ui.getResources().getString(R.string.connect_ems);
                ui.statusPopup.text = ems + value + "%";
                ui.statusPopup.update();
                return;
            }
        }
    }
}
