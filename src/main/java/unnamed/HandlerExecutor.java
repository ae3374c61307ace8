/*
 * Runs each submitted command by posting it to the wrapped Handler, so it executes later on that
 * Handler's thread.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

/// Executor posting to a Handler's queue.
public final class HandlerExecutor implements Executor {

    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable command) {
        handler.post(command);
    }
}
