package unnamed;

/**
 * Result of one diagnostics step. status: 1 not reached, 2 running, 3 ok, 4 failed, 5 timeout,
 * 6 cancelled, 7 skipped.
 */
public final class StepResult {
    public final StepType step;
    public final int status;
    public final String detail;
    public final Object extra;
    public final long millis;

    public StepResult(StepType step, int status, String detail, Object extra, long millis) {
        this.step = step;
        this.status = status;
        this.detail = detail;
        this.extra = extra;
        this.millis = millis;
    }

    public StepResult(DiagnosticStep step, int status, String detail, Object extra, long millis) {
        this(StepType.valueOf(step.name()), status, detail, extra, millis);
    }
}
