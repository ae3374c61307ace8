/*
 * Static helpers with no state besides editor, which init must fill before anything uses it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.view.View;

/** View lookups of the bindings, colour lookups, Objects.equal and the "userdata" preferences. */
public final class Preferences {
    public static SharedPreferences.Editor editor;

    private Preferences() {
    }

    public static void init(Context context) {
        // The application context keeps the editor from holding on to an activity, and
        // MODE_PRIVATE limits the "userdata" file to this app.
        editor = context.getApplicationContext().getSharedPreferences("userdata", Context.MODE_PRIVATE).edit();
    }

    /** The descendant of root with the id (root itself included), or null. */
    public static View findViewById(View root, int id) {
        return ViewLookup.findChildViewById(root, id);
    }

    public static View findView(View root, int id) {
        return ViewLookup.findChildViewById(root, id);
    }

    /**
     * The cast is unchecked, so a view of the wrong type fails with ClassCastException where the
     * caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T requireView(View root, int id) {
        return (T) ViewLookup.findChildViewById(root, id);
    }

    public static ColorStateList getColorStateList(Context context, int id) {
        return context.getColorStateList(id);
    }

    public static ColorStateList resolveColor(Context context, int id) {
        return context.getColorStateList(id);
    }

    public static boolean objectsEqual(Object a, Object b) {
        // Two nulls are equal, but a null a with a non-null b is not.
        return a == b || (a != null && a.equals(b));
    }
}
