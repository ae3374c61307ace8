package unnamed;

import java.util.ArrayList;

/**
 * Posts the ordered final results and the outcome to the diagnostics listener.
 */
public final class ResultsTask implements Runnable {
    private final DiagnosticsListener listener;
    private final ArrayList<StepResult> results;
    private final int outcome;

    public ResultsTask(DiagnosticsListener listener, ArrayList<StepResult> results, int outcome) {
        this.listener = listener;
        this.results = results;
        this.outcome = outcome;
    }

    @Override
    public void run() {
        listener.onDiagnosticsFinished(results, outcome);
    }
}
