package unnamed;

import android.app.Dialog;
import android.view.View;

import dev.selrelia.mobile.android.ui.activity.TrainingControlActivity;

/**
 * Dialog buttons of the training screen: kind 9 closes the dialog, 10 also allows intensities
 * over 40, 11 ends the training, 12 closes the screen.
 */
public final class ClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final TrainingControlActivity activity;
    public final byte kind;

    public ClickListener(Dialog dialog, byte kind) {
        this(null, dialog, kind);
    }

    public ClickListener(TrainingControlActivity activity, Dialog dialog, byte kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing()) dialog.dismiss();
        if (kind == 10) {
            activity.allowHighIntensity();
        } else if (kind == 11) {
            activity.stopTrainingAndFinish();
        } else if (kind == 12) {
            activity.finish();
        }
    }
}
