/*
 * Handles the remaining-time check before a training session starts: type 2 reads data as an
 * ApiResponse, and any other type treats it as a failure and shows the network toast. On success
 * the integer payload chooses between a not-enough-time dialog and starting training. A value of
 * -1 is never compared, so it always lets training start.
 */
package unnamed;

import android.widget.Toast;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.network.member.ApiResponse;
import dev.selrelia.mobile.android.ui.activity.TrainingControlActivity;

public final class TrainingStatusCallback implements ResponseCallback, LifecycleCallback {

    public final TrainingControlActivity activity;
    public final byte type;

    public TrainingStatusCallback(TrainingControlActivity activity, byte type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        if (type == 2) {
            ApiResponse res = (ApiResponse) data;
            DebugLog.debug("getRemainingTime: " + res.data);
            if (res.isSuccess()) {
                // A null payload is thrown so that the same catch reports it along with any cast
                // or UI failure.
                try {
                    Integer availableMins = (Integer) res.data;
                    if (availableMins == null) {
                        throw new IllegalArgumentException("Missing availableMins");
                    }
                    int remainingMins = availableMins.intValue();
                    // With trainingTime 30 and 20 minutes left, remainingMinutes becomes 20 and
                    // the dialog opens; with 45 left, the pending flag clears, trainingRunning
                    // flips and training starts.
                    if (remainingMins != -1 && activity.modeParams.trainingTime > remainingMins) {
                        activity.remainingMinutes = remainingMins;
                        activity.showNotEnoughTimeDialog();
                    } else {
                        activity.timeCheckPending = false;
                        activity.trainingRunning = !activity.trainingRunning;
                        activity.showRunningUi();
                        activity.startTraining();
                    }
                } catch (Exception e) {
                    ErrorReporter.report("训练页面获取剩余训练时间的响应数据处理错误：", e);
                }
            } else {
                ErrorPresenter.show(activity, res.message, res.code);
            }
        } else {
            Throwable error = (Throwable) data;
            Toast.makeText(activity, activity.getString(R.string.network_anomaly), Toast.LENGTH_SHORT).show();
        }
    }
}
