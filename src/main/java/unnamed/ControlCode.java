package unnamed;

import java.util.Set;
import java.util.TreeSet;

/** The box's output channels (one per body part) and the set of those switched on. */
public final class ControlCode {
    public static final int C1 = 1;
    public static final int C2 = 2;
    public static final int C3 = 3;
    public static final int C4 = 4;
    public static final int C5 = 5;
    public static final int C6 = 6;
    public static final int C7 = 7;
    public static final int C8 = 8;
    public static final Set<Integer> enabled = new TreeSet<>();

    public static synchronized void enable(int code) {
        enabled.add(code);
    }

    public static synchronized void disable(int code) {
        enabled.remove(code);
    }

    public static synchronized boolean isEnabled(int code) {
        return enabled.contains(code);
    }
}
