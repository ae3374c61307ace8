package unnamed;

import android.graphics.Rect;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Wraps a platform accessibility node.
 */
public class BoundsProvider {
    public final AccessibilityNodeInfo info;

    public BoundsProvider(AccessibilityNodeInfo info) {
        this.info = info;
    }

    // The node's bounds in its parent's coordinates.
    public void getBounds(Rect outBounds) {
        info.getBoundsInParent(outBounds);
    }
}
