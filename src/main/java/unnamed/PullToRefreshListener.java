package unnamed;

/** PhilListView's pull at the top (refresh) or the bottom (next page). */
public interface PullToRefreshListener {
    void onRefresh(boolean nextPage);
}
