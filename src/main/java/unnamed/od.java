package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's shrunk fragment transaction (androidx BackStackRecord): e() records an operation,
 * d() commits them in order.
 */
public class od {
    public final hd0 manager;
    final List<Object[]> ops = new ArrayList<>();

    public od(hd0 manager) {
        this.manager = manager;
    }

    /** Records op (1 add, 2 replace) of fragment in the container. */
    public final od e(int containerId, sc0 fragment, String tag, int op) {
        ops.add(new Object[]{containerId, fragment, op});
        return this;
    }

    /** Commits the recorded operations. */
    public final int d(boolean allowStateLoss) {
        for (Object[] op : ops) {
            manager.execute((Integer) op[0], (sc0) op[1], (Integer) op[2]);
        }
        ops.clear();
        return -1;
    }
}
