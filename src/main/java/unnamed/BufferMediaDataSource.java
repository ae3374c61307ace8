/*
 * Exposes a ByteBuffer as a MediaDataSource so media code can read it at any position. The size
 * reported is the buffer's limit.
 */
package unnamed;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class BufferMediaDataSource extends MediaDataSource {
    public final ByteBuffer buffer;

    public BufferMediaDataSource(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long getSize() {
        return this.buffer.limit();
    }

    @Override
    public final int readAt(long position, byte[] dest, int offset, int size) {
        ByteBuffer byteBuffer = this.buffer;
        // At or past the end, -1 tells the caller there is no more data.
        if (position >= byteBuffer.limit()) {
            return -1;
        }
        ((Buffer) byteBuffer).position((int) position);
        // With limit 100, position 90 and size 20, only 10 bytes are copied and returned.
        int min = Math.min(size, byteBuffer.remaining());
        byteBuffer.get(dest, offset, min);
        return min;
    }
}
