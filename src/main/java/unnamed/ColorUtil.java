/*
 * Resolves a color resource id to its packed ARGB int through the context.
 */
package unnamed;

import android.content.Context;

/** ContextCompat.getColor. */
public final class ColorUtil {
    private ColorUtil() {
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
