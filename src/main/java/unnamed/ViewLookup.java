package unnamed;

import android.view.View;

/** ViewBindings.findChildViewById: the view with the id under root, or null. */
public final class ViewLookup {
    private ViewLookup() {
    }

    public static View findChildViewById(View root, int id) {
        return root == null ? null : root.findViewById(id);
    }

    public static View findView(View root, int id) {
        return findChildViewById(root, id);
    }
}
