package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * Audio focus of the player: state 1 none, 2 held, 3 lost for a while, 4 ducked. Focus changes
 * arrive through FocusChangeListener and go to the player through listener.
 */
public final class AudioFocusManager {
    public final AudioManager audioManager;
    public final FocusChangeListener focusListener = new FocusChangeListener(this);
    public SurfaceListener listener;
    public int focusState = 1;

    public AudioFocusManager(Context context, SurfaceListener listener) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.listener = listener;
    }

    public void setFocusState(int state) {
        focusState = state;
    }

    public void abandonFocus() {
        audioManager.abandonAudioFocus(focusListener);
    }
}
