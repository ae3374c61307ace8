package unnamed;

import java.util.ArrayDeque;

/**
 * Holds the fragments of a host and the fragments that wait for an activity result, oldest
 * first.
 */
public final class FragmentHostManager {
    public final ArrayDeque<LaunchedFragment> launchedFragments = new ArrayDeque<>();
    public final FragmentStore fragmentStore = new FragmentStore();

    // The first fragment that handles the menu item selection ends the dispatch.
    public boolean dispatchItemSelected() {
        for (HostedFragment fragment : fragmentStore.active.values()) {
            if (fragment.onItemSelected()) {
                return true;
            }
        }
        return false;
    }
}
