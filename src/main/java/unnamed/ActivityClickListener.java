/*
 * Forwards ControlSetActivity's toolbar, tip and tab clicks to the activity, choosing the action
 * by the kind fixed at construction.
 */
package unnamed;

import android.view.View;

import dev.selrelia.mobile.android.ui.activity.ControlSetActivity;

/** ControlSetActivity's clicks: 0 back, 1 closes the time tip, 2 the modes tab, 3 the history tab. */
public final class ActivityClickListener implements View.OnClickListener {
    public final ControlSetActivity activity;
    public final byte kind;

    public ActivityClickListener(ControlSetActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                activity.onBackClick(v);
                return;
            case 1:
                activity.tipDialog.dismiss();
                return;
            case 2:
                activity.showTrainingModeTab();
                return;
            // Any kind other than 0 to 2 switches to history: it swaps the tab selection and
            // content visibility, then reloads.
            default:
                activity.binding.tabTrainingMode.setSelected(false);
                activity.binding.tabHistory.setSelected(true);
                activity.binding.trainingModeContent.setVisibility(View.GONE);
                activity.binding.historyContent.setVisibility(View.VISIBLE);
                // Resets to the first page before loading, so reopening the tab starts history
                // from the top.
                activity.historyPage = 1;
                activity.loadTrainingHistory();
        }
    }
}
