/*
 * Makes sure this wrapper calls responseBodyComplete at most once, either when a read first sees
 * end of stream or at close if that never happened. After end of stream, reads return -1 without
 * reaching the wrapped source. Reading after close goes to Checks.fail.
 */
package unnamed;

public final class OnceClosingSource extends ResponseBodySource {
    public boolean eofReached;

    public OnceClosingSource(@org.jetbrains.annotations.NotNull HttpStreamCodec source) {
        super(source);
    }

    @Override
    public final long read(@org.jetbrains.annotations.NotNull DataBuffer sink, long byteCount) {
        long read;
        if (!closed) {
            if (eofReached) {
                return -1L;
            }
            read = super.read(sink, byteCount);
            if (read == -1L) {
                eofReached = true;
                responseBodyComplete();
                return -1L;
            }
            return read;
        }
        Checks.fail("closed");
        return 0L;
    }

    @Override
    public final void close() {
        if (!closed) {
            if (!eofReached) {
                responseBodyComplete();
            }
            closed = true;
        }
    }
}
