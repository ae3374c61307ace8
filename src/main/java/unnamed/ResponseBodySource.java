package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * OkHttp Http1ExchangeCodec.AbstractSource: reads the response body from the codec's stream into
 * a buffer; responseBodyComplete marks the codec done once.
 */
public abstract class ResponseBodySource {
    protected final HttpStreamCodec codec;
    public boolean closed;

    protected ResponseBodySource(HttpStreamCodec codec) {
        this.codec = codec;
    }

    /** Reads up to byteCount bytes into a new tail segment of sink; -1 at the end of the body. */
    public long read(DataBuffer sink, long byteCount) {
        Segment segment = new Segment();
        int read;
        try {
            read = codec.source.read(segment.data, 0, (int) Math.min(byteCount, Segment.SIZE));
        } catch (IOException e) {
            responseBodyComplete();
            throw new UncheckedIOException(e);
        }
        if (read == -1) {
            return -1L;
        }
        segment.limit = read;
        if (sink.head == null) {
            sink.head = segment;
        } else {
            Segment tail = sink.head.prev;
            segment.prev = tail;
            segment.next = sink.head;
            tail.next = segment;
            sink.head.prev = segment;
        }
        sink.size += read;
        return read;
    }

    public abstract void close();

    public void responseBodyComplete() {
        if (codec.state == HttpStreamCodec.STATE_CLOSED) {
            return;
        }
        if (codec.state != HttpStreamCodec.STATE_READING_RESPONSE_BODY) {
            throw new IllegalStateException("state: " + codec.state);
        }
        codec.state = HttpStreamCodec.STATE_CLOSED;
        try {
            codec.source.close();
        } catch (IOException ignored) {
            // the body is done either way
        }
    }
}
