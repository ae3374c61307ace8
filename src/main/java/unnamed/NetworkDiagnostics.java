/*
 * Runs diagnostic steps one at a time on a single daemon thread: startCheck submits a step and
 * returns its Future, and awaitResult blocks on that Future and posts results to the main thread
 * through the listener. The cancelled flag and the deadline are volatile, so a wait sees changes
 * made by other threads.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The network diagnostics runner as TaskRunner drives it: each step runs the ConnectivityChecker
 * step of the same name on this runner's executor, within a 5 s limit and the overall deadline.
 */
public final class NetworkDiagnostics {
    private static final long STEP_TIMEOUT_MS = 5000L;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile boolean cancelled;
    public volatile long deadlineMillis;
    public boolean running;
    public Object activeRun;
    public ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory((byte) 1));

    /**
     * The step is matched to a StepType by its enum name, so valueOf throws
     * IllegalArgumentException when no constant has that name.
     */
    public Object startCheck(Context context, DiagnosticStep step, String host, int port, List addresses) {
        return executor.submit(ConnectivityChecker.getInstance()
                .createStepCallable(context, StepType.valueOf(step.name()), host, port, addresses));
    }

    /** Waits for the step's result, posting "running" first and the result after. */
    public StepResult awaitResult(DiagnosticStep step, Object future, DiagnosticsListener listener) {
        mainHandler.post(new DispatchTask(listener, new StepResult(step, 2, null, null, 0L), (byte) 9));
        StepResult result;
        // The wait is the smaller of 5 s and the time left before the deadline, but at least 1 ms:
        // with 1200 ms left it waits 1200 ms, and with the deadline passed it waits 1 ms.
        long wait = Math.max(1L, Math.min(STEP_TIMEOUT_MS, deadlineMillis - System.currentTimeMillis()));
        try {
            result = (StepResult) ((Future) future).get(wait, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            ((Future) future).cancel(true);
            result = new StepResult(step, 5, "Step timeout", null, STEP_TIMEOUT_MS);
        } catch (Exception e) {
            // A failure inside the step arrives wrapped in an ExecutionException, so its cause is
            // reported, using toString when the cause has no message.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            String message = cause.getMessage() != null ? cause.getMessage() : cause.toString();
            result = new StepResult(step, 4, ConnectivityChecker.truncateMessage(message), null, 0L);
        }
        // A cancel seen after the wait replaces any result, even a finished one.
        if (cancelled) {
            result = new StepResult(step, 6, "Cancelled", null, 0L);
        }
        mainHandler.post(new DispatchTask(listener, result, (byte) 9));
        return result;
    }

    public static List collectAddresses() {
        return ConnectivityChecker.resolveApiAddresses();
    }
}
