package unnamed;

import java.io.IOException;

/**
 * Retrofit ExecutorCallbackCall: the Call that service methods return, wrapping the HTTP call
 * (delegate).
 */
public final class ExecutorCall<T> implements Call<T> {
    public final HttpCall<T> delegate;

    public ExecutorCall(HttpCall<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public HttpResult<T> execute() throws IOException {
        return delegate.execute();
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }
}
