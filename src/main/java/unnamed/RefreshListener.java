/*
 * Reloads the calorie list's records through the activity when the user pulls to refresh.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import dev.selrelia.mobile.android.ui.activity.CalorieListActivity;

/**
 * Pull-to-refresh on the calorie list reloads it.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final CalorieListActivity activity;

    public RefreshListener(CalorieListActivity activity, byte kind) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadRecords();
    }
}
