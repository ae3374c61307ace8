/*
 * Routes each weight-list result by kind into the activity's views and data. Kind 0 reloads the
 * list when the add-record screen returns RESULT_OK. Kind 1 writes the latest weight and the BMI
 * line. Kind 3 replaces the records and refreshes the adapter. Every other kind, 2 and 4 included,
 * stops the refresh spinner and shows a network toast. bmiBand supplies the band name for the BMI
 * line.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.model.entity.PageData;
import dev.selrelia.mobile.android.network.member.ApiResponse;
import dev.selrelia.mobile.android.response.member.ProfileExtra;
import dev.selrelia.mobile.android.ui.activity.WeightListActivity;


/**
 * Weight-list results: 0 the add-record screen's result, 1 and 2 the profile extra (latest weight
 * and BMI) and its error, 3 and 4 the first page of weight records and its error.
 */
public final class WeightListCallback implements ResultCallback {
    public final WeightListActivity activity;
    public final byte kind;

    public WeightListCallback(WeightListActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** The BMI band name: above 32 obesity, 28 fat, 24 overweight, 18.5 normal, else underweight. */
    public static String bmiBand(Context context, double bmi) {
        // Every bound is strict: a BMI of exactly 24.0 is normal and 24.1 is overweight, while
        // 18.5 itself counts as underweight.
        int band = bmi > 32.0d ? R.string.obesity : bmi > 28.0d ? R.string.fat : bmi > 24.0d ? R.string.overweight
                : bmi > 18.5d ? R.string.normal : R.string.underweight;
        return context.getString(band);
    }

    @Override
    public void accept(Object value) {
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) activity.binding.fourth;
        switch (kind) {
            case 0:
                if (((ActivityResultData) value).resultCode == Activity.RESULT_OK) {
                    activity.refreshWeightList();
                }
                break;
            case 1: {
                ApiResponse response = (ApiResponse) value;
                // A failed or empty profile response changes nothing on screen and leaves the
                // refresh spinner alone.
                if (!response.isSuccess() || response.data == null) {
                    break;
                }
                ProfileExtra extra = (ProfileExtra) response.data;
                long weight = extra.currentWeight == null ? 0L : extra.currentWeight;
                // Values of 1000 or more are read as grams: 65500 shows as "65.5kg", while 65
                // shows as "65kg"; a missing weight shows "0kg".
                double kilograms = weight >= 1000L ? weight / 1000.0d : weight;
                ((TextView) activity.binding.sixth).setText(NumberFormatter.format(kilograms, "#0.#") + "kg");
                ((TextView) activity.binding.third).setText(R.string.latest_weight);
                // A missing BMI becomes 0, which prints "BMI 0.0" and the underweight band.
                double bmi = extra.currentBmi == null ? 0d : extra.currentBmi.doubleValue();
                ((TextView) activity.binding.first).setText("BMI " + NumberFormatter.format(bmi, "#0.0") + " \u2503 "
                        + bmiBand(activity, bmi));
                break;
            }
            case 3: {
                // The spinner stops on success and failure alike.
                swipeRefresh.setRefreshing(false);
                ApiResponse response = (ApiResponse) value;
                if (!response.isSuccess()) {
                    ErrorPresenter.show(activity, response.message, response.code);
                    break;
                }
                // The list is cleared before the null checks, so a successful response without
                // records leaves it empty.
                activity.weightRecords.clear();
                if (response.data != null && ((PageData) response.data).getRecords() != null) {
                    activity.weightRecords.addAll(((PageData) response.data).getRecords());
                }
                activity.adapter.notifyDataSetChanged();
                break;
            }
            default:
                swipeRefresh.setRefreshing(false);
                DebugLog.log("weight list request failed: " + value);
                Toast.makeText(activity, R.string.network_anomaly, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
