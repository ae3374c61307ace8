/*
 * Handles the calorie list toolbar clicks: kind 0 closes the activity and any other kind opens the
 * add-record screen through the activity's result launcher.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import dev.selrelia.mobile.android.ui.activity.AddWeightRecordActivity;
import dev.selrelia.mobile.android.ui.activity.CalorieListActivity;

/**
 * Calorie-list toolbar: 0 back, 1 add a record in calorie mode.
 */
public final class CalorieClickListener implements View.OnClickListener {
    public final CalorieListActivity activity;
    public final byte kind;

    public CalorieClickListener(CalorieListActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.finish();
        } else {
            // The isCalorie extra set to true opens the weight-record screen in calorie mode.
            // Launching through addRecordLauncher rather than startActivity delivers the screen's
            // result to the activity's registered callback.
            activity.addRecordLauncher.launch(new Intent(activity, AddWeightRecordActivity.class).putExtra("isCalorie", true));
        }
    }
}
