package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh role: a refresh gesture calls refresh().
 */
public interface EventSink extends SwipeRefreshLayout.OnRefreshListener {
    void refresh();

    @Override
    default void onRefresh() {
        refresh();
    }
}
