/*
 * Collects a request's URL, method, headers, body and tags, then checks for a URL and makes a
 * Request.
 */
package unnamed;

import java.util.Map;
import java.util.TreeMap;

/**
 * OkHttp Request.Builder.
 */
public final class RequestBuilder {
    ParsedUrl url;
    /**
     * Stays GET unless method is called.
     */
    String method = "GET";
    /**
     * Case-insensitive, so "content-type" and "Content-Type" name the same header.
     */
    final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    byte[] body;
    String contentType;
    final Map<Class, Object> tags = new java.util.HashMap<>();

    public RequestBuilder() {
    }

    public RequestBuilder url(ParsedUrl url) {
        this.url = url;
        return this;
    }

    public RequestBuilder method(String method, byte[] body, String contentType) {
        this.method = method;
        this.body = body;
        this.contentType = contentType;
        return this;
    }

    /** Sets the header, replacing any value it had. */
    public RequestBuilder header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /** Attaches tag to the request under its type (OkHttp's tag(Class, Object)); null removes it. */
    public RequestBuilder writeValue(Class type, Object tag) {
        if (tag == null) {
            tags.remove(type);
        } else {
            // type.cast throws ClassCastException when tag is not of that type.
            tags.put(type, type.cast(tag));
        }
        return this;
    }

    public Request build() {
        // A URL is required; every other part has a default or may be null.
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        return new Request(this);
    }
}
