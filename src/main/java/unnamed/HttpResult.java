package unnamed;

/**
 * Retrofit Response: the raw HTTP response and the converted body (null unless the status is
 * 2xx and the body is not empty).
 */
public class HttpResult<T> {
    public final RawHttpResponse rawResponse;
    public final T body;

    public HttpResult(RawHttpResponse rawResponse, T body) {
        this.rawResponse = rawResponse;
        this.body = body;
    }
}
