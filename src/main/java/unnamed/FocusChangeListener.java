package unnamed;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

/** Hands the system's audio focus changes to its manager on the main thread (UiUpdateTask kind 0). */
public final class FocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusManager manager;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public FocusChangeListener(AudioFocusManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        handler.post(new UiUpdateTask(this, focusChange, (byte) 0));
    }
}
