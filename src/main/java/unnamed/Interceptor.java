package unnamed;

import java.io.IOException;

/**
 * OkHttp Interceptor: receives the RealChain, may change the request and returns
 * chain.proceed(request).
 */
public interface Interceptor {
    RawHttpResponse intercept(Object chain) throws IOException;
}
