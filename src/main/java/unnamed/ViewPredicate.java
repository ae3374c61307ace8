package unnamed;

import androidx.customview.widget.ViewDragHelper;

/**
 * Whether a dragged view is still settling: each check moves it one step further.
 */
public final class ViewPredicate {
    public final ViewDragHelper dragHelper;

    public ViewPredicate(ViewDragHelper dragHelper) {
        this.dragHelper = dragHelper;
    }

    public boolean isSettling() {
        return dragHelper.continueSettling(true);
    }
}
