/*
 * Serves reads first from a pooled byte array and, once that array is used up, from the wrapped
 * stream. buffer doubles as the mode flag: while it is non-null, reads, skips and available work
 * on the bytes between position and limit. releaseBuffer nulls it and returns the array to
 * bufferPool once, and from then on every call goes to inner. Mark and reset reach the inner
 * stream only after that switch.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream derived from a buffer obtained from a {@link BufferPool}.
 */
public final class PooledBufferInputStream extends InputStream {

  public final BufferPool bufferPool;
  public final InputStream inner;
  public byte[] buffer;
  public int position;
  /**
   * An exclusive end index into buffer, compared with position, rather than a count from offset;
   * with offset 4 and limit 10, six bytes are served.
   */
  public final int limit;

  public PooledBufferInputStream(BufferPool pool, InputStream source, byte[] data,
      int offset, int length) {
    this.bufferPool = pool;
    this.inner = source;
    this.buffer = data;
    this.position = offset;
    this.limit = length;
  }

  @Override
  public int available() throws IOException {
    return buffer != null ? (limit - position) : inner.available();
  }

  @Override
  public void close() throws IOException {
    releaseBuffer();
    inner.close();
  }

  @Override
  public synchronized void mark(int readlimit) {
    if (buffer == null) {
      inner.mark(readlimit);
    }
  }

  @Override
  public boolean markSupported() {
    return buffer == null && inner.markSupported();
  }

  @Override
  public int read(byte[] dest, int destOffset, int destLen) throws IOException {
    if (buffer != null) {
      int available = limit - position;
      int copyLen = Math.min(destLen, available);
      System.arraycopy(buffer, position, dest, destOffset, copyLen);
      position += copyLen;
      if (position >= limit) {
        // Releasing as soon as the last byte is copied hands the array back to the pool without
        // waiting for close.
        releaseBuffer();
      }
      return copyLen;
    }
    return inner.read(dest, destOffset, destLen);
  }

  @Override
  public int read(byte[] dest) throws IOException {
    return read(dest, 0, dest.length);
  }

  @Override
  public synchronized void reset() throws IOException {
    if (buffer == null) {
      inner.reset();
    }
  }

  @Override
  public long skip(long count) throws IOException {
    long skipped = 0;
    if (buffer != null) {
      int remaining = limit - position;
      // With 5 bytes remaining and a skip of 8, the 5 are counted, the buffer is released, and
      // inner.skip(3) supplies the rest of the result.
      if (remaining > count) {
        position += (int) count;
        return count;
      }
      skipped = remaining;
      count -= remaining;
      releaseBuffer();
    }
    if (count > 0) {
      skipped += inner.skip(count);
    }
    return skipped;
  }

  @Override
  public int read() throws IOException {
    if (buffer != null) {
      int val = buffer[position++] & 0xFF;
      if (position >= limit) {
        releaseBuffer();
      }
      return val;
    }
    return inner.read();
  }

  public final void releaseBuffer() {
    if (buffer != null) {
      byte[] staged = buffer;
      buffer = null;
      bufferPool.put(staged);
    }
  }
}
