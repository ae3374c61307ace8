/*
 * Routes results for the calorie list activity by kind. Kind 0 reloads the records when the
 * add-record screen returns RESULT_OK. Kind 1 refills the record list from a page response, and
 * kind 3 shows the total and latest calories from the profile extra. Every other kind, including 2
 * and 4, stops the refresh spinner, logs the value and shows a network toast.
 */
package unnamed;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.model.entity.PageData;
import dev.selrelia.mobile.android.network.member.ApiResponse;
import dev.selrelia.mobile.android.response.member.ProfileExtra;
import dev.selrelia.mobile.android.ui.activity.CalorieListActivity;

/**
 * Calorie-list results: 0 the add-record screen's result, 1 and 2 the training history page and
 * its error, 3 and 4 the profile extra (total and latest calories) and its error.
 */
public final class CalorieCallback implements ResultCallback {
    public final CalorieListActivity activity;
    public final byte kind;

    public CalorieCallback(CalorieListActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                // Any result other than OK, such as the user backing out, leaves the list as it
                // was.
                if (((ActivityResultData) value).resultCode == Activity.RESULT_OK) {
                    activity.loadRecords();
                }
                break;
            case 1: {
                ((SwipeRefreshLayout) activity.binding.container).setRefreshing(false);
                ApiResponse response = (ApiResponse) value;
                if (!response.isSuccess()) {
                    // A failed response keeps the previous records on screen, with the spinner
                    // already stopped.
                    ErrorPresenter.show(activity, response.message, response.code);
                    break;
                }
                // The list is cleared before it is refilled, so a success with null data or a null
                // record list leaves it empty; the adapter is notified either way.
                activity.records.clear();
                if (response.data != null && ((PageData) response.data).getRecords() != null) {
                    activity.records.addAll(((PageData) response.data).getRecords());
                }
                activity.adapter.notifyDataSetChanged();
                break;
            }
            case 3: {
                ApiResponse response = (ApiResponse) value;
                // A failed or empty response leaves the shown calories untouched and shows no
                // message.
                if (!response.isSuccess() || response.data == null) {
                    break;
                }
                ProfileExtra extra = (ProfileExtra) response.data;
                // A null total shows as 0, and intValue narrows the value to an int.
                activity.showTotalCalories(extra.totalCalories == null ? 0 : extra.totalCalories.intValue());
                long last = extra.lastCalories == null ? 0L : extra.lastCalories;
                ((TextView) activity.binding.caption).setText(activity.getString(R.string.latest_record, last));
                break;
            }
            // Kinds 2 and 4, the error results, land here, with value being the failure passed in.
            default:
                ((SwipeRefreshLayout) activity.binding.container).setRefreshing(false);
                DebugLog.log("calorie list request failed: " + value);
                Toast.makeText(activity, R.string.network_anomaly, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
