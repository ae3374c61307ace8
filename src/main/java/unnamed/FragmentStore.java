package unnamed;

import java.util.LinkedHashMap;

/**
 * The fragments of one manager, by their "who" id, in the order they were added.
 */
public final class FragmentStore {
    public final LinkedHashMap<String, HostedFragment> active = new LinkedHashMap<>();

    public HostedFragment findFragmentByWho(String who) {
        return active.get(who);
    }
}
