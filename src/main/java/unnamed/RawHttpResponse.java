/*
 * Holds a finished HTTP exchange with the request that produced it and the whole body as bytes.
 */
package unnamed;

import java.util.Map;

/**
 * OkHttp Response: status code and message, headers and the whole body.
 */
public final class RawHttpResponse {
    public final Request request;
    public final int code;
    public final String message;
    public final Map<String, String> headers;
    public final byte[] body;

    public RawHttpResponse(Request request, int code, String message, Map<String, String> headers, byte[] body) {
        this.request = request;
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.body = body;
    }

    public boolean isSuccessful() {
        // True only for 2xx codes: 204 passes, while 199 and 301 do not.
        return code >= 200 && code < 300;
    }
}
