/*
 * Keeps a per-operation timeout and a shared deadline as plain fields, set by chained calls.
 * throwIfReached is the only check: it looks at the thread's interrupt flag and at the deadline,
 * and never at timeoutNanos.
 */
package unnamed;

import java.io.InterruptedIOException;

/**
 * A timeout for each operation (timeoutNanos, 0 = none) and an optional deadline in System.nanoTime
 * terms that all operations share.
 */
public class DeadlineTimeout extends Timeout {
    public boolean hasDeadline;
    public long deadlineNanoTime;
    public long timeoutNanos;

    public DeadlineTimeout() {
    }

    public DeadlineTimeout timeout(long nanos) {
        // Zero is allowed and means no timeout; only negative values throw.
        if (nanos < 0) {
            throw new IllegalArgumentException("timeout < 0: " + nanos);
        }
        timeoutNanos = nanos;
        return this;
    }

    public long timeoutNanos() {
        return timeoutNanos;
    }

    public boolean hasDeadline() {
        return hasDeadline;
    }

    /**
     * nanoTime is an absolute System.nanoTime value, not a duration.
     */
    public DeadlineTimeout deadline(long nanoTime) {
        hasDeadline = true;
        deadlineNanoTime = nanoTime;
        return this;
    }

    public DeadlineTimeout clearTimeout() {
        timeoutNanos = 0;
        return this;
    }

    public DeadlineTimeout clearDeadline() {
        // deadlineNanoTime keeps its value; setting hasDeadline to false alone stops it being
        // checked.
        hasDeadline = false;
        return this;
    }

    @Override
    public void throwIfReached() throws InterruptedIOException {
        // Thread.interrupted clears the flag, so the flag is set again before throwing, which
        // keeps the interrupt visible to callers.
        if (Thread.interrupted()) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("interrupted");
        }
        // The code subtracts instead of comparing so that nanoTime wraparound still orders
        // correctly. For example, a deadline 5 ns in the past gives -5 and throws.
        if (hasDeadline && deadlineNanoTime - System.nanoTime() <= 0) {
            throw new InterruptedIOException("deadline reached");
        }
    }
}
