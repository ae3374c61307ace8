/*
 * Keeps at most one fragment per container id in shown and attaches each through execute, which
 * FragmentTransaction.commitInternal calls. The activity's dispatch calls drive the fragments'
 * resume, pause and teardown. The resumed flag lets a fragment added while the activity is resumed
 * be resumed at once. The destroyed flag makes every later execute a no-op, so dispatchDestroy
 * must be the last call.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's fragment manager: one fragment per container, moved along with its
 * activity's lifecycle.
 */
public class FragmentManager {
    public final Activity activity;
    final Map<Integer, Fragment> shown = new HashMap<>();
    boolean resumed;
    boolean destroyed;

    public FragmentManager(Activity activity) {
        this.activity = activity;
    }

    /** Replaces the container's fragment (op 2) or adds one beside it (op 1). */
    void execute(int containerId, Fragment fragment, int op) {
        // After dispatchDestroy, execute does nothing.
        if (destroyed) {
            return;
        }
        ViewGroup container = activity.findViewById(containerId);
        Fragment old = shown.get(containerId);
        // Executing the same fragment again for its container returns early, so it is not created
        // or resumed twice.
        if (old == fragment) {
            return;
        }
        // Only op 2 tears the old fragment down; with op 1 the old one stays in its container,
        // while shown keeps just the newest fragment for the id.
        if (old != null && op == 2) {
            remove(old);
        }
        fragment.host = activity;
        fragment.container = container;
        fragment.view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
        // onCreateView may return null, and findViewById gives a null container for an unknown id;
        // either case skips addView.
        if (fragment.view != null && container != null) {
            container.addView(fragment.view);
        }
        shown.put(containerId, fragment);
        if (resumed) {
            fragment.performResume();
        }
    }

    /**
     * Pauses the fragment, destroys its view, detaches it from its container and clears its links;
     * it does not touch shown, so callers must.
     */
    private void remove(Fragment fragment) {
        fragment.performPause();
        fragment.onDestroyView();
        if (fragment.view != null && fragment.container != null) {
            fragment.container.removeView(fragment.view);
        }
        fragment.view = null;
        fragment.container = null;
        fragment.host = null;
    }

    void dispatchResume() {
        resumed = true;
        // Iterating over a copy keeps the loop independent of any change a fragment callback makes
        // to shown.
        for (Fragment fragment : shown.values().toArray(new Fragment[0])) {
            fragment.performResume();
        }
    }

    void dispatchPause() {
        resumed = false;
        for (Fragment fragment : shown.values().toArray(new Fragment[0])) {
            fragment.performPause();
        }
    }

    void dispatchDestroy() {
        for (Fragment fragment : shown.values().toArray(new Fragment[0])) {
            remove(fragment);
        }
        shown.clear();
        destroyed = true;
    }
}
