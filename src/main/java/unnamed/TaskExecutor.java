/*
 * Adapts an ExecutorService to the plain Executor interface by passing every command straight to
 * it. Rejection after shutdown, and any other rejection, is left to the service.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Runs load work on its executor service.
 */
public final class TaskExecutor implements Executor {
    public final ExecutorService delegate;

    public TaskExecutor(ExecutorService delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(command);
    }
}
