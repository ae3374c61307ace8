package unnamed;

import java.io.InputStream;

/**
 * OkHttp Http1ExchangeCodec as its body sources use it: the response body stream, and the state
 * that turns to STATE_CLOSED once a body has been read to its end or abandoned.
 */
public final class HttpStreamCodec {
    public static final int STATE_READING_RESPONSE_BODY = 5;
    public static final int STATE_CLOSED = 6;

    public final InputStream source;
    public int state = STATE_READING_RESPONSE_BODY;

    public HttpStreamCodec(InputStream source) {
        this.source = source;
    }
}
