package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's fragment transaction (androidx BackStackRecord): doAddOp() records an operation,
 * commitInternal() commits them in order.
 */
public class FragmentTransaction {
    public final FragmentManager manager;
    final List<Object[]> ops = new ArrayList<>();

    public FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    /** Records op (1 add, 2 replace) of fragment in the container. */
    public final FragmentTransaction doAddOp(int containerId, Fragment fragment, String tag, int op) {
        ops.add(new Object[]{containerId, fragment, op});
        return this;
    }

    /** Commits the recorded operations. */
    public final int commitInternal(boolean allowStateLoss) {
        for (Object[] op : ops) {
            manager.execute((Integer) op[0], (Fragment) op[1], (Integer) op[2]);
        }
        ops.clear();
        return -1;
    }
}
