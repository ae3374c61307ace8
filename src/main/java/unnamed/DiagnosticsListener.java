package unnamed;

import java.util.List;

/**
 * Receives, on the main thread, each diagnostics step's result as it changes and at the end the
 * results of all steps with the outcome (1 finished or failed, 2 cancelled, 3 deadline reached).
 */
public interface DiagnosticsListener {
    void onStepResult(StepResult result);

    void onDiagnosticsFinished(List<StepResult> results, int outcome);
}
