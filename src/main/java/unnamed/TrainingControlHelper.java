/*
 * Serves a TrainingControlActivity by forwarding chart samples, resetting the screen after a
 * network failure, and opening a codec adapter for a track. Only dispatchSample reads mode, which
 * picks the chart and the trailing code passed to sendSample. showNetworkError closes any connect
 * dialog and clears the running, countdown and record state. It also restores the idle start and
 * phase visuals, stops the worker loop and shows a tip dialog. open picks an asynchronous or
 * synchronous adapter from the SDK level.
 */
package unnamed;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.ui.activity.TrainingControlActivity;

import java.io.IOException;

/**
 * TrainingControlActivity 的回调帮手类，按 mode 区分用途。
 */
public final class TrainingControlHelper implements StreamOpener, SampleSink {
    public final byte mode;
    public final TrainingControlActivity activity;

    public TrainingControlHelper(TrainingControlActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void dispatchSample(int frameCount, int presentationTimeUs, int unformattedTimestampUs) {
        // Mode 1 sends to the heart rate chart with 4, mode 2 to the calorie chart with 6, and any
        // other mode to the speed chart with 1.
        switch (mode) {
            case 1:
                activity.sendSample(activity.binding.heartRateChart.samples, frameCount, presentationTimeUs,
                        unformattedTimestampUs, 4);
                return;
            case 2:
                activity.sendSample(activity.binding.calorieChart.samples, frameCount, presentationTimeUs,
                        unformattedTimestampUs, 6);
                return;
            default:
                activity.sendSample(activity.binding.speedChart.samples, frameCount, presentationTimeUs,
                        unformattedTimestampUs, 1);
                return;
        }
    }

    public void showNetworkError(String message) {
        Dialog dialog = activity.connectDialog;
        if (dialog != null && dialog.isShowing()) {
            activity.connectDialog.dismiss();
        }
        // These flags are cleared before notifyTrainingState runs further down.
        activity.trainingRunning = false;
        activity.countingDown = false;
        activity.trainingRecordId = null;
        ColorStateList color =
                Preferences.resolveColor(activity, R.color.control_gold_button_content);
        activity.binding.startButton.setBackgroundResource(R.drawable.bg_ctrl_start_button);
        activity.binding.startIcon.setImageResource(R.drawable.ic_play);
        activity.binding.startIcon.setImageTintList(color);
        activity.binding.startLabel.setText(R.string.control_start);
        activity.binding.startLabel.setTextColor(color);
        activity.binding.phaseChipContainer.phaseChip.setText(R.string.control_phase_idle);
        activity.binding.phaseChipContainer.phaseChip.setBackgroundResource(R.drawable.bg_phase_chip_running);
        activity.binding.phaseChipContainer.phaseChip.setTextColor(ColorHelper.resolve(activity, R.color.selrelia_green_240));
        activity.binding.progressBar.setProgressTintList(
                ColorStateList.valueOf(ColorHelper.resolve(activity, R.color.selrelia_gold_140)));
        activity.binding.ringView.clearAnimation();
        activity.applyPausedRing();
        activity.notifyTrainingState();
        // The worker loop is stopped only when one exists.
        WorkerLoop workerLoop = activity.workerLoop;
        if (workerLoop != null) {
            workerLoop.stop();
        }
        // A null or empty message falls back to the network anomaly string.
        String displayMessage = TextUtils.isEmpty(message) ? activity.getString(R.string.network_anomaly) : message;
        View view = View.inflate(activity, R.layout.dialog_tip, null);
        Dialog tipDialog = new Dialog(activity);
        view.findViewById(R.id.dialog_iv_confirm).setOnClickListener(new ClickListener(tipDialog, (byte) 9));
        tipDialog.setContentView(view);
        // Not cancelable, so back presses and outside taps leave it open, and the confirm button's
        // listener is given the dialog.
        tipDialog.setCancelable(false);
        // A transparent window background means only the inflated layout's own background shows.
        tipDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This lookup on the dialog works only after setContentView has attached the view.
        TextView contentText = (TextView) tipDialog.findViewById(R.id.dialog_tv_content);
        contentText.setText(displayMessage);
        tipDialog.show();
    }

    @Override
    public MediaCodecAdapter open(TrackRequest request) throws IOException {
        int deviceSdkInt = Util.sdkInt;
        // The asynchronous adapter is used from API 31 up, or from API 28 when the device reports
        // the TV-screen feature. For example, API 29 without that feature, or any level below 28,
        // uses SyncOpener.
        if (deviceSdkInt >= Build.VERSION_CODES.M && (deviceSdkInt >= Build.VERSION_CODES.S || (deviceSdkInt >= Build.VERSION_CODES.P && activity.getPackageManager().hasSystemFeature("com.amazon.hardware.tv_screen")))) {
            // The track type comes from the request format's MIME type and is logged by name.
            int trackType = MimeTypes.getTrackType(((Format) request.format).mimeType);
            Logger.info("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type ".concat(Util.trackTypeName(trackType)));
            return new ListenerWrapper(trackType).open(request);
        }
        return new SyncOpener((byte) 1).open(request);
    }
}
