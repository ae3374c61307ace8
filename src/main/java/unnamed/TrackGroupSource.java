package unnamed;

import android.view.Window;

/**
 * An action bar drawn by a toolbar: menu item clicks go to the window's callback.
 */
public class TrackGroupSource {
    public final Window.Callback windowCallback;

    public TrackGroupSource(Window.Callback windowCallback) {
        this.windowCallback = windowCallback;
    }
}
