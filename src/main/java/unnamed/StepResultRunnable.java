package unnamed;

import dev.selrelia.mobile.android.ui.activity.TrainingControlActivity;

/**
 * Main-thread runnable, its job picked by type: 9 hands a diagnostics step result to its
 * listener; 15 shows the finish dialog of the training screen once the finish was accepted.
 */
public final class StepResultRunnable implements Runnable {
    private final Object target;
    private final Object payload;
    private final byte type;

    public StepResultRunnable(Object target, Object payload, byte type) {
        this.target = target;
        this.payload = payload;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 9) {
            ((DiagnosticsListener) target).onStepResult((StepResult) payload);
        } else {
            TrainingControlActivity activity = (TrainingControlActivity) ((TrainingHolder) target).activity;
            activity.showSportFinishDialog();
        }
    }
}
