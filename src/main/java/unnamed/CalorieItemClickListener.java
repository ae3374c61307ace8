/*
 * Opens the training detail screen for the tapped row and passes that record's training record id
 * under the calorieId extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dev.selrelia.mobile.android.model.entity.TrainingHistoryBean;
import dev.selrelia.mobile.android.ui.activity.CalorieListActivity;
import dev.selrelia.mobile.android.ui.activity.TrainingDetailActivity;

/**
 * A tap on a training record opens its details.
 */
public final class CalorieItemClickListener implements AdapterView.OnItemClickListener {
    public final CalorieListActivity activity;

    public CalorieItemClickListener(CalorieListActivity activity, byte kind) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.records directly, so the adapter must show the records in the
        // same order and count; each element is cast to TrainingHistoryBean.
        TrainingHistoryBean record = (TrainingHistoryBean) activity.records.get(position);
        activity.startActivity(new Intent(activity, TrainingDetailActivity.class)
                .putExtra("calorieId", record.getTrainingRecordId()));
    }
}
