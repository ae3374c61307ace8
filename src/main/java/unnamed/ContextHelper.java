package unnamed;

import android.content.Context;

/**
 * Holds the application context for the helper role given by type.
 */
public final class ContextHelper {
    public final Context context;
    public final byte type;

    public ContextHelper(Context context, byte type) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.type = type;
    }
}
