package unnamed;

import android.view.View;

/** ViewBindings.findChildViewById under the name BlueToothChoose uses. */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static View findChildViewById(View root, int id) {
        return ViewLookup.findChildViewById(root, id);
    }
}
