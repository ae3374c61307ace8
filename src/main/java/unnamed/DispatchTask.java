/*
 * A Runnable that, when run, hands its one stored step result to the diagnostics listener through
 * onStepResult, so the delivery can be posted to whichever thread runs it.
 */
package unnamed;

/**
 * Posts one step result to the diagnostics listener.
 */
public final class DispatchTask implements Runnable {
    private final DiagnosticsListener listener;
    private final StepResult result;
    private final byte type;

    public DispatchTask(DiagnosticsListener listener, StepResult result, byte type) {
        this.listener = listener;
        this.result = result;
        this.type = type;
    }

    @Override
    public void run() {
        listener.onStepResult(result);
    }
}
