/*
 * Resolves a color resource id to its packed ARGB int through the context.
 */
package unnamed;

import android.content.Context;

/** ContextCompat.getColor. */
public final class ColorHelper {
    private ColorHelper() {
    }

    public static int resolve(Context context, int id) {
        return context.getColor(id);
    }
}
