/*
 * Handles taps on the weight list's toolbar: kind 0 closes the activity, and every other kind
 * opens the add-record screen through the activity's refreshLauncher.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import dev.selrelia.mobile.android.ui.activity.AddWeightRecordActivity;
import dev.selrelia.mobile.android.ui.activity.WeightListActivity;

/**
 * Weight-list toolbar: 0 back, 1 add a record.
 */
public final class WeightClickListener implements View.OnClickListener {
    public final WeightListActivity activity;
    /**
     * Only 0 is tested, so any nonzero value means add.
     */
    public final byte kind;

    public WeightClickListener(WeightListActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.finish();
        } else {
            activity.refreshLauncher.launch(new Intent(activity, AddWeightRecordActivity.class));
        }
    }
}
