package unnamed;

/**
 * Two roles: base of the JSON value serializers, and the request under construction handed to
 * parameter handlers, whose HTTP request builder is {@link #encoder}.
 */
public abstract class ValueWriter {
    public RequestBuilder encoder;
}
