/*
 * An immutable HTTP request built by RequestBuilder. newBuilder carries its values back into a
 * builder, so a copy can be changed without touching the original.
 */
package unnamed;

import java.util.Map;
import java.util.TreeMap;

/**
 * OkHttp Request: method, URL, headers (names compared case-insensitively) and an optional body
 * with its content type.
 */
public final class Request {
    public final ParsedUrl url;
    public final String method;
    public final Map<String, String> headers;
    public final byte[] body;
    public final String contentType;

    Request(RequestBuilder builder) {
        this.url = builder.url;
        this.method = builder.method;
        // Builder headers are copied into a fresh case-insensitive map, so header changes made on
        // the builder after build do not reach this request.
        this.headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        this.headers.putAll(builder.headers);
        this.body = builder.body;
        this.contentType = builder.contentType;
    }

    public RequestBuilder newBuilder() {
        RequestBuilder builder = new RequestBuilder();
        builder.url = url;
        builder.method = method;
        // Headers are copied into the new builder's own map.
        builder.headers.putAll(headers);
        builder.body = body;
        builder.contentType = contentType;
        return builder;
    }
}
