package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * An accessibility node that a provider hands out.
 */
public final class NodeInfo extends BoundsProvider {
    public NodeInfo(AccessibilityNodeInfo info) {
        super(info);
    }
}
