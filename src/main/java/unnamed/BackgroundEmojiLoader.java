package unnamed;

import android.content.Context;

/**
 * Loads the default emoji configuration for a context in the background.
 */
public final class BackgroundEmojiLoader {
    public final Context context;

    public BackgroundEmojiLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
