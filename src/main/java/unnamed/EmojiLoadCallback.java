/*
 * Wraps another loader callback so that the executor the metadata load ran on is shut down once
 * the load has finished, whether it succeeded or failed.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Passes the load result on, then shuts down the executor the load ran on.
 */
public final class EmojiLoadCallback extends LoaderCallback {
    public final LoaderCallback delegate;
    public final ThreadPoolExecutor executor;

    public EmojiLoadCallback(LoaderCallback delegate, ThreadPoolExecutor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public void onSuccess(EmojiMetadataRepo repo) {
        // The finally block shuts the executor down even if the delegate throws, so its threads
        // are not left running.
        try {
            delegate.onSuccess(repo);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable error) {
        try {
            delegate.onFailed(error);
        } finally {
            executor.shutdown();
        }
    }
}
