/*
 * Handles the About screen's rows and runs the network check in a dialog. startCheck clears the
 * earlier results, builds a NetworkDiagnostics with an absolute deadline, shows the dialog and
 * starts the diagnostics on a named background thread. The diagnostics report back through
 * onStepResult and onDiagnosticsFinished. Both merge into the shared results map and rewrite the
 * dialog through describe, so they rely on startCheck having set the dialog first. Dismissing the
 * dialog only raises the diagnostics' cancelled flag.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.ui.activity.FeedbackActivity;
import dev.selrelia.mobile.android.ui.activity.WebActivity;

import java.util.EnumMap;
import java.util.List;

/**
 * About screen: 0 back, 1 about us (the article), 2 feedback, 3 the network check, which runs
 * the diagnostics against the API server and shows each step's result as it comes.
 */
public final class AboutClickListener implements View.OnClickListener, DiagnosticsListener {
    /** The whole check stops after this long. */
    private static final long CHECK_DEADLINE_MS = 30000L;
    public final Activity activity;
    public final byte kind;
    /**
     * Holds one result per step; a step reported again replaces its earlier result. Iteration
     * follows StepType declaration order, so describe lists steps in enum order whatever order
     * they arrive in.
     */
    private final EnumMap<StepType, StepResult> results = new EnumMap<>(StepType.class);
    /**
     * Set only by startCheck; both callbacks dereference it without a null check.
     */
    private AlertDialog dialog;

    public AboutClickListener(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0, 1 or 2 falls through to the network check.
        if (kind == 0) {
            activity.finish();
        } else if (kind == 1) {
            activity.startActivity(new Intent(activity, WebActivity.class).putExtra("article_key", "about-us")
                    .putExtra("title_res", R.string.about_us));
        } else if (kind == 2) {
            activity.startActivity(new Intent(activity, FeedbackActivity.class));
        } else {
            startCheck();
        }
    }

    private void startCheck() {
        // Without this, a repeated check would still show the previous run's steps.
        results.clear();
        NetworkDiagnostics diagnostics = new NetworkDiagnostics();
        // The deadline is absolute wall-clock time: a check started at time t must stop by t +
        // 30000 ms.
        diagnostics.deadlineMillis = System.currentTimeMillis() + CHECK_DEADLINE_MS;
        diagnostics.running = true;
        dialog = new AlertDialog.Builder(activity).setTitle(R.string.network_check).setMessage(R.string.network_check_running)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(d -> diagnostics.cancelled = true).show();
        Thread run = new Thread(new TaskRunner(diagnostics, this, activity, (byte) 6), "network-check");
        // Stored before start so the diagnostics can reach their own thread from the moment it
        // runs.
        diagnostics.activeRun = run;
        run.start();
    }

    @Override
    public void onStepResult(StepResult result) {
        results.put(result.step, result);
        dialog.setMessage(describe());
    }

    @Override
    public void onDiagnosticsFinished(List<StepResult> finalResults, int outcome) {
        // Final results overwrite the streamed ones, so each step shows its last state.
        for (StepResult result : finalResults) {
            results.put(result.step, result);
        }
        // The check fails if the outcome is anything but 1 or any step has status 4 or 5. For
        // example, outcome 1 with one step at status 4 still counts as failed.
        boolean failed = outcome != 1;
        for (StepResult result : finalResults) {
            failed |= result.status == 4 || result.status == 5;
        }
        dialog.setTitle(failed ? R.string.network_check_failed : R.string.network_check_passed);
        dialog.setMessage(describe());
    }

    /** One line per step: its name, status and detail. */
    private String describe() {
        String[] statuses = activity.getResources().getStringArray(R.array.network_check_status);
        StringBuilder text = new StringBuilder();
        for (StepResult result : results.values()) {
            // The status is an index into the string array, so it must stay below the array's
            // length.
            text.append(result.step.name()).append(": ").append(statuses[result.status]);
            if (result.detail != null) {
                text.append(" (").append(result.detail).append(')');
            }
            text.append('\n');
        }
        // Removes the newline left after the last step.
        return text.toString().trim();
    }
}
