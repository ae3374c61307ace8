package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * A buffered stream whose buffer comes from a pool and goes back to it on release, so a stream
 * can be marked, read and rewound without a new buffer each time.
 */
public final class BufferedMarkStream extends BufferedInputStream {
    public final ByteArrayPool pool;

    public BufferedMarkStream(InputStream in, ByteArrayPool pool) {
        super(in, 1);
        this.pool = pool;
        this.buf = (byte[]) pool.acquire(65536, byte[].class);
    }

    // A mark that was passed or never set cannot be returned to.
    @Override
    public synchronized void reset() {
        try {
            super.reset();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public synchronized void release() {
        byte[] buffer = buf;
        if (buffer != null) {
            buf = null;
            pool.release(buffer);
        }
    }
}
