package unnamed;

import java.io.IOException;

/**
 * Retrofit Call: execute runs the request once, on the calling thread.
 */
public interface HttpCall<T> {
    HttpResult<T> execute() throws IOException;

    boolean isCanceled();

    void cancel();
}
