/*
 * Listens to a PhilListView's scrolling: each scroll event stores the item count and first visible
 * row on the list, and when scrolling stops with the last row shown it calls the list's
 * pull-to-refresh listener with true.
 */
package unnamed;

import android.widget.AbsListView;

import dev.selrelia.mobile.android.ui.view.PhilListView;

/** Keeps PhilListView's item count and asks for the next page once the last row shows. */
public final class ListScrollListener implements AbsListView.OnScrollListener {
    public final PhilListView list;
    public final byte kind;

    public ListScrollListener(PhilListView list, byte kind) {
        this.list = list;
        this.kind = kind;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A count of zero is skipped, so an empty list never asks for the next page.
        if (scrollState == SCROLL_STATE_IDLE && list.totalItemCount > 0
                && view.getLastVisiblePosition() >= list.totalItemCount - 1 && list.pullToRefreshListener != null) {
            list.pullToRefreshListener.onRefresh(true);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        list.setTotalItemCount(totalItemCount);
        list.scrollOffset = firstVisibleItem;
    }
}
