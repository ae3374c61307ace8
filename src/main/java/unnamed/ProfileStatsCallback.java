/*
 * One callback class serves four ProfileFragment request outcomes, chosen by the type byte. Type 0
 * reads the stats response and fills the calories, duration and count labels, and type 1 shows a
 * network-error toast. Type 2 handles a page of training records: it stops the pull-to-refresh
 * spinner and merges the rows into the fragment's list. Any other value stops the spinner and
 * shows the network toast. Every branch first checks that the fragment is added and its binding is
 * non-null, so replies arriving after the view is gone are dropped.
 */
package unnamed;

import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.model.entity.PageData;
import dev.selrelia.mobile.android.network.member.ApiResponse;
import dev.selrelia.mobile.android.response.member.ProfileExtra;

import java.util.ArrayList;
import java.util.List;

public final class ProfileStatsCallback implements ErrorCallback {
    /**
     * Selects the branch in accept; 0 and 2 expect an ApiResponse, while 1 and any other value
     * expect a Throwable.
     */
    public final byte type;
    public final ProfileFragment fragment;

    public ProfileStatsCallback(ProfileFragment fragment, byte type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // unnamed.ErrorCallback
    public final void accept(Object obj) {
        double calories;
        ProfileFragment profileFragment = this.fragment;
        switch (type) {
            case 0:
                ApiResponse apiResponse = (ApiResponse) obj;
                if (profileFragment.isAdded() && profileFragment.binding != null) {
                    DebugLog.log("getWeightInformation: " + apiResponse.data);
                    if (apiResponse.isSuccess()) {
                        try {
                            ProfileExtra profileExtra = (ProfileExtra) apiResponse.data;
                            Long totalCalories = profileExtra.totalCalories;
                            // Missing totals are shown as zero rather than failing.
                            if (totalCalories == null) {
                                calories = 0.0d;
                            } else {
                                calories = totalCalories.longValue();
                            }
                            String caloriesLabel = Logger.format(calories, "#0") + " kcal";
                            // Above 1000 kcal the label switches to thousands with one decimal,
                            // e.g. 1500 becomes 1.5 followed by " k kcal", while exactly 1000
                            // stays "1000 kcal".
                            if (calories > 1000.0d) {
                                caloriesLabel = Logger.format(calories / 1000.0d, "#0.0") + " k kcal";
                            }
                            Long totalDurationSeconds = profileExtra.totalDurationSeconds;
                            // Duration arrives in seconds and is shown in minutes with one
                            // decimal, e.g. 90 seconds gives 1.5 min.
                            String durationLabel = Logger.format((totalDurationSeconds == null ? 0L : totalDurationSeconds.longValue()) / 60.0d, "#0.0") + " min";
                            Long totalTrainingCount = profileExtra.totalTrainingCount;
                            String countLabel = String.valueOf(totalTrainingCount != null ? totalTrainingCount.longValue() : 0L);
                            ((TextView) profileFragment.binding.caloriesText).setText(caloriesLabel);
                            ((TextView) profileFragment.binding.durationText).setText(durationLabel);
                            ((TextView) profileFragment.binding.countText).setText(countLabel);
                        } catch (Exception e) {
                            // A cast or formatting failure is reported instead of crashing; labels
                            // not yet set keep their previous text.
                            ErrorReporter.report("体重页面获取体重、bim数据处理错误：", e);
                        }
                    } else {
                        ErrorPresenter.showError(profileFragment.requireContext(), apiResponse.message, apiResponse.code);
                    }
                }
                break;
            case 1:
                Throwable th = (Throwable) obj;
                if (profileFragment.isAdded() && profileFragment.binding != null) {
                    Toast.makeText(profileFragment.requireContext(), profileFragment.getString(R.string.network_anomaly), Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                ApiResponse apiResponse2 = (ApiResponse) obj;
                // The list backing the fragment's adapter, changed in place so the adapter sees
                // new rows after notifyDataSetChanged.
                ArrayList arrayList = profileFragment.records;
                if (profileFragment.isAdded() && profileFragment.binding != null) {
                    ((SwipeRefreshLayout) profileFragment.binding.refreshLayout).setRefreshing(false);
                    // The spinner was already stopped above, so it ends on both success and server
                    // error.
                    if (apiResponse2.isSuccess()) {
                        try {
                            DebugLog.log("getTrainingRecordList: " + apiResponse2.toString());
                            List records = ((PageData) apiResponse2.data).getRecords();
                            // A non-empty first page replaces the visible rows and a later page is
                            // appended to them; only then is page advanced. An empty or null page
                            // keeps both the rows and the page number and shows a toast.
                            if (records != null && !records.isEmpty()) {
                                if (profileFragment.page == 1) {
                                    arrayList.clear();
                                }
                                arrayList.addAll(records);
                                profileFragment.adapter.notifyDataSetChanged();
                                profileFragment.page++;
                            } else {
                                Toast.makeText(profileFragment.requireContext(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e2) {
                            // Failures while reading the page are reported and leave the list and
                            // page number as they were before the failing step.
                            ErrorReporter.report("getTrainingRecordList错误：", e2);
                        }
                    } else {
                        ErrorPresenter.showError(profileFragment.requireContext(), apiResponse2.message, apiResponse2.code);
                    }
                    break;
                }
                break;
            default:
                Throwable th2 = (Throwable) obj;
                if (profileFragment.isAdded() && profileFragment.binding != null) {
                    ((SwipeRefreshLayout) profileFragment.binding.refreshLayout).setRefreshing(false);
                    // Unlike type 1, this path also stops the refresh spinner, matching the list
                    // request handled by type 2.
                    Toast.makeText(profileFragment.requireContext(), profileFragment.getString(R.string.network_anomaly), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
