package unnamed;

import java.io.IOException;

/**
 * OkHttp RealInterceptorChain: proceed hands the request to the next interceptor, and after the
 * last one to the network.
 */
public final class RealChain {
    public final Request request;
    private final OkHttpClient client;
    private final int index;

    RealChain(OkHttpClient client, int index, Request request) {
        this.client = client;
        this.index = index;
        this.request = request;
    }

    public RawHttpResponse proceed(Request request) throws IOException {
        if (index >= client.interceptors.size()) {
            return client.exchange(request);
        }
        RawHttpResponse response = client.interceptors.get(index).intercept(new RealChain(client, index + 1, request));
        if (response == null) {
            throw new NullPointerException("interceptor " + client.interceptors.get(index) + " returned null");
        }
        return response;
    }
}
