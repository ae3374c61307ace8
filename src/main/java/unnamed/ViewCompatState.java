package unnamed;

import java.util.WeakHashMap;

/**
 * State kept per view by the view helpers, dropped with the view.
 */
public final class ViewCompatState {
    public static final WeakHashMap viewMap = new WeakHashMap();

    private ViewCompatState() {
    }
}
