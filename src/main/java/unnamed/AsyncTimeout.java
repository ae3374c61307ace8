package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * Times one operation at a time: enter starts the clock, exit tells whether the timeout or the
 * deadline passed while it ran.
 */
public class AsyncTimeout extends DeadlineTimeout {
    private boolean inProgress;
    private long timeoutAt;

    // With neither a timeout nor a deadline the operation is not timed.
    public void enter() {
        if (inProgress) {
            throw new IllegalStateException("Unbalanced enter/exit");
        }
        long timeout = timeoutNanos();
        if (timeout == 0 && !hasDeadline()) {
            return;
        }
        long now = System.nanoTime();
        if (timeout != 0 && hasDeadline()) {
            timeoutAt = now + Math.min(timeout, deadlineNanoTime - now);
        } else if (timeout != 0) {
            timeoutAt = now + timeout;
        } else {
            timeoutAt = deadlineNanoTime;
        }
        inProgress = true;
    }

    public boolean exit() {
        if (!inProgress) {
            return false;
        }
        inProgress = false;
        return timeoutAt - System.nanoTime() <= 0;
    }

    public IOException newTimeoutException(IOException cause) {
        InterruptedIOException e = new InterruptedIOException("timeout");
        if (cause != null) {
            e.initCause(cause);
        }
        return e;
    }
}
