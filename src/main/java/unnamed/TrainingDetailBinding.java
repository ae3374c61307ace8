/*
 * Keeps the views of the training details layout in final fields, each set once by the constructor
 * from a view the caller passes in. Nothing here looks views up or writes text into them. Several
 * fields carry names that differ from their constructor parameters, and two are widened to View.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * View binding of activity_training_details. The 23 TextViews come in id order, value_abs to
 * value_width.
 */
public final class TrainingDetailBinding {
    public final LinearLayout root;
    public final View recordIdRow;
    public final TextView scoreText;
    public final ImageView trainingModeIcon;
    /**
     * include has the same type that ToolbarBinding.bind wraps for the title bar, so the included
     * title bar's views are reached through it.
     */
    public final TimestampAdjustingOutput include;
    public final View pauseDurationRow;
    public final ProgressBar scoreProgress;
    public final TextView abdomenText;
    public final TextView actualTimeText;
    public final TextView armText;
    public final TextView middleBackText;
    public final TextView chestText;
    public final TextView rampUpText;
    public final TextView deviceSnText;
    public final TextView rampDownText;
    public final TextView finishedAtText;
    public final TextView scheduledTimeText;
    public final TextView frequencyText;
    public final TextView gluteText;
    public final TextView legText;
    public final TextView pauseTimeText;
    public final TextView pulseTimeText;
    public final TextView pauseDurationText;
    public final TextView shoulderText;
    public final TextView startedAtText;
    public final TextView caloriesText;
    public final TextView recordIdText;
    public final TextView trainingModeText;
    public final TextView waistText;
    public final TextView pulseWidthText;

    /**
     * The 23 TextView parameters after scoreProgress are matched by position alone, so callers
     * must pass them in this exact order; two swapped TextViews still compile and bind to the
     * wrong fields without any error.
     */
    public TrainingDetailBinding(LinearLayout root, ImageView copyTrainingId, TextView detailMark,
            ImageView iconTrainingMode, TimestampAdjustingOutput include, LinearLayout rowPauseTime,
            ProgressBar scoreProgress, TextView abdomenText, TextView actualTimeText, TextView armText,
            TextView middleBackText, TextView chestText, TextView rampUpText, TextView deviceSnText,
            TextView rampDownText, TextView finishedAtText, TextView scheduledTimeText, TextView frequencyText,
            TextView gluteText, TextView legText, TextView pauseTimeText, TextView pulseTimeText,
            TextView pauseDurationText, TextView shoulderText, TextView startedAtText, TextView caloriesText,
            TextView recordIdText, TextView trainingModeText, TextView waistText, TextView pulseWidthText) {
        this.root = root;
        // The copyTrainingId ImageView is kept only as a View under the name recordIdRow, so code
        // using this field gets no ImageView methods without a cast.
        this.recordIdRow = copyTrainingId;
        // The detailMark view is stored as scoreText, apart from the 23 value TextViews that
        // follow.
        this.scoreText = detailMark;
        this.trainingModeIcon = iconTrainingMode;
        this.include = include;
        // Likewise the rowPauseTime LinearLayout is stored as a plain View named pauseDurationRow.
        this.pauseDurationRow = rowPauseTime;
        this.scoreProgress = scoreProgress;
        this.abdomenText = abdomenText;
        this.actualTimeText = actualTimeText;
        this.armText = armText;
        this.middleBackText = middleBackText;
        this.chestText = chestText;
        this.rampUpText = rampUpText;
        this.deviceSnText = deviceSnText;
        this.rampDownText = rampDownText;
        this.finishedAtText = finishedAtText;
        this.scheduledTimeText = scheduledTimeText;
        this.frequencyText = frequencyText;
        this.gluteText = gluteText;
        this.legText = legText;
        this.pauseTimeText = pauseTimeText;
        this.pulseTimeText = pulseTimeText;
        this.pauseDurationText = pauseDurationText;
        this.shoulderText = shoulderText;
        this.startedAtText = startedAtText;
        this.caloriesText = caloriesText;
        this.recordIdText = recordIdText;
        this.trainingModeText = trainingModeText;
        this.waistText = waistText;
        this.pulseWidthText = pulseWidthText;
    }
}
