/*
 * Passes the platform's accessibility provider calls to an ObjectHolder: node lookups by virtual
 * view id go to findTrack and focus lookups go to findCues, and actions go to onExtraEvent, whose
 * answer is returned unchanged.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

/**
 * The platform node provider that asks an ObjectHolder for its nodes and actions.
 */
public final class NodeProviderBridge extends AccessibilityNodeProvider {
    public final ObjectHolder compat;

    public NodeProviderBridge(ObjectHolder compat) {
        this.compat = compat;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        NodeInfo node = compat.findTrack(virtualViewId);
        // A null from the holder becomes a null node, meaning there is no such node.
        return node == null ? null : node.info;
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        NodeInfo node = compat.findCues(focus);
        return node == null ? null : node.info;
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return compat.onExtraEvent(virtualViewId, action, arguments);
    }
}
