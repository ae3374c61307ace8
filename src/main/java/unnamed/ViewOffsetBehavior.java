/*
 * Lays out a child through the CoordinatorLayout, then records the child's laid-out top and left
 * in a ViewOffsetHelper. The helper is created on the first layout and reused after that.
 * Subclasses can override layoutChild to place the child differently.
 */
package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewOffsetBehavior extends LayoutBehavior {
    public ViewOffsetHelper offsetHelper;

    @Override
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View child, int layoutDirection) {
        layoutChild(coordinatorLayout, child, layoutDirection);
        if (offsetHelper == null) {
            offsetHelper = new ViewOffsetHelper(child);
        }
        View view = offsetHelper.view;
        offsetHelper.layoutTop = view.getTop();
        offsetHelper.layoutLeft = view.getLeft();
        // layoutTop and layoutLeft were just read from the view, so both offsets computed below
        // come out as 0.
        int newOffset = 0;
        // Move the view back to its laid-out position
        int topOffset = newOffset - (view.getTop() - offsetHelper.layoutTop);
        view.offsetTopAndBottom(topOffset);
        view.offsetLeftAndRight(0 - (view.getLeft() - offsetHelper.layoutLeft));
        return true;
    }

    public void layoutChild(CoordinatorLayout layout, View child, int layoutDirection) {
        layout.onLayoutChild(child, layoutDirection);
    }
}
