/*
 * Turns a downward fling on a PhilListView into a refresh request when the list shows its first
 * row and has a pull-to-refresh listener. Other gestures keep the default handling.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import dev.selrelia.mobile.android.ui.view.PhilListView;

/** A downward fling or drag while PhilListView is at its top asks for a refresh. */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final PhilListView list;
    public final byte kind;

    public GestureListener(PhilListView list, byte kind) {
        this.list = list;
        this.kind = kind;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A positive velocityY is a downward fling; returning true consumes it.
        if (velocityY > 0 && list.getFirstVisiblePosition() == 0 && list.pullToRefreshListener != null) {
            list.pullToRefreshListener.onRefresh(false);
            return true;
        }
        return false;
    }

}
