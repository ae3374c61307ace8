/*
 * Buffers writes for a FileOutputStream in a 65536-byte array borrowed from a BufferPool when the
 * stream is constructed. Single bytes and slices are copied into the array, and the whole array
 * goes to the file each time it fills. A slice at least a buffer long that arrives while the
 * buffer is empty skips the copy. Flush writes the buffered bytes and then flushes the file. Close
 * flushes, closes the file, and gives the array back to the pool.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class PooledBufferedOutputStream extends OutputStream {

    public final FileOutputStream fileStream;
    public final BufferPool bytePool;
    public byte[] buffer;
    public int bufferedCount;

    public PooledBufferedOutputStream(FileOutputStream fileStream, BufferPool bytePool){
        this.fileStream = fileStream;
        this.bytePool = bytePool;
        buffer = (byte[]) bytePool.acquire(65536, byte[].class);
    }

    @Override
    public final void close() throws IOException {
        //noinspection resource
        OutputStream out = fileStream;
        // The finally block closes the file even if the flush throws.
        try {
            flush();
        }
        finally {
            out.close();
        }
        byte[] buf = buffer;
        // Nulling the field after release means a second close does not hand the same array back
        // to the pool twice.
        if (buf != null) {
            bytePool.release(buf);
            buffer = null;
        }
    }

    @Override
    public final void flush() throws IOException {
        int count = bufferedCount;
        //noinspection resource
        OutputStream out = fileStream;
        if (count > 0){
            out.write(buffer, 0, count);
            bufferedCount = 0;
        }
        out.flush();
    }

    @Override
    public final void write(int b) throws IOException {
        byte[] buf = buffer;
        int count = bufferedCount;
        // The count is raised before the store, and the buffer is drained and reset as soon as it
        // reaches its length, so on entry the count is always below the buffer length.
        bufferedCount = ++count;
        buf[count - 1] = (byte)b;
        if (count == buf.length && count > 0){
            //noinspection resource
            fileStream.write(buf, 0, count);
            bufferedCount = 0;
        }
    }

    @Override
    public final void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override
    public final void write(byte[] b, int off, int len) throws IOException {
        int writtenCount = 0;
        do {
            int remaining = len - writtenCount;
            int offset = off + writtenCount;
            int count = bufferedCount;
            // With 10 bytes buffered and 100000 to write, the first pass copies 65526 bytes, fills
            // the buffer and drains it. The second pass copies the remaining 34474 bytes, which
            // are fewer than the buffer holds. Only an empty buffer lets a large slice go straight
            // to the file.
            if (count == 0 && remaining >= buffer.length){
                fileStream.write(b, offset, remaining);
                return;
            }
            int appendCount = Math.min(remaining, buffer.length - count);
            System.arraycopy(b, offset, buffer, bufferedCount, appendCount);
            bufferedCount += appendCount;
            writtenCount += appendCount;
            if (bufferedCount == buffer.length && bufferedCount > 0){
                fileStream.write(buffer, 0, bufferedCount);
                bufferedCount = 0;
            }
        } while (writtenCount < len);
    }
}
