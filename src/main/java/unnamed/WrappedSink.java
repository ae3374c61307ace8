/*
 * Implements a sink in two modes chosen by kind. Kind 0 wraps another WrappedSink with an
 * AsyncTimeout: write, flush and close each run between enter() and exit(), and a timeout reported
 * by exit() becomes a timeout exception. Any other kind writes straight to an OutputStream, checks
 * the delegate Timeout before each segment and consumes the Buffer as it goes. target and delegate
 * hold different types in each mode, so they must be paired with the matching kind.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class WrappedSink implements Sink {
    public final byte kind;
    public final Object target;
    public final Object delegate;

    public WrappedSink(Object target, Object delegate, byte type) {
        kind = type;
        this.target = target;
        this.delegate = delegate;
    }

    @Override
    public Timeout timeout() {
        switch (kind) {
            case 0:
                return ((AsyncTimeout) target);
            default:
                return ((Timeout) delegate);
        }
    }

    @Override
    public void close() throws IOException {
        switch (kind) {
            case 0:
                AsyncTimeout asyncTimeout = (AsyncTimeout) target;
                WrappedSink wrappedSink = (WrappedSink) delegate;
                // If the wrapped close throws IOException and exit() reports a timeout, a timeout
                // exception wrapping it is thrown instead. After a normal return, a reported
                // timeout still throws.
                asyncTimeout.enter();
                try {
                    try {
                        wrappedSink.close();
                    } catch (IOException iOException) {
                        throw asyncTimeout.exit() ? asyncTimeout.newTimeoutException(iOException) : iOException;
                    }
                } catch (Throwable throwable) {
                    asyncTimeout.exit();
                    throw throwable;
                }
                if (asyncTimeout.exit()) {
                    throw asyncTimeout.newTimeoutException(null);
                }
                return;
            default:
                ((OutputStream) target).close();
                return;
        }
    }

    @Override
    public void flush() throws IOException {
        switch (kind) {
            case 0:
                AsyncTimeout asyncTimeout = (AsyncTimeout) target;
                WrappedSink wrappedSink = (WrappedSink) delegate;
                // Uses the same timing rules as close(), applied to the wrapped flush.
                asyncTimeout.enter();
                try {
                    try {
                        wrappedSink.flush();
                    } catch (IOException iOException) {
                        throw asyncTimeout.exit() ? asyncTimeout.newTimeoutException(iOException) : iOException;
                    }
                } catch (Throwable throwable) {
                    asyncTimeout.exit();
                    throw throwable;
                }
                if (asyncTimeout.exit()) {
                    throw asyncTimeout.newTimeoutException(null);
                }
                return;
            default:
                ((OutputStream) target).flush();
                return;
        }
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        switch (kind) {
            case 0:
                // Rejects a negative byteCount, or one larger than the buffer holds, before
                // anything is written.
                OkioUtil.checkOffsetAndCount(source.size, 0L, byteCount);
                long temp = byteCount;
                while (temp > 0L) {
                    // Write whole segments, at most 64 KiB per timed write
                    Segment segment = source.head;
                    long toWrite = 0L;
                    // Sums whole segment sizes until reaching 64 KiB or the remaining count. With
                    // 8192-byte segments and 100000 bytes left, eight segments reach 65536 and the
                    // loop stops, so one timed write covers 65536 bytes.
                    while (toWrite < 65536L) {
                        toWrite += (long) (segment.limit - segment.pos);
                        if (toWrite < temp) {
                            segment = segment.next;
                            continue;
                        }
                        toWrite = temp;
                        break;
                    }
                    AsyncTimeout asyncTimeout = (AsyncTimeout) target;
                    WrappedSink wrappedSink = (WrappedSink) delegate;
                    asyncTimeout.enter();
                    try {
                        try {
                            wrappedSink.write(source, toWrite);
                        } catch (IOException iOException) {
                            throw asyncTimeout.exit() ? asyncTimeout.newTimeoutException(iOException) : iOException;
                        }
                    } catch (Throwable throwable) {
                        asyncTimeout.exit();
                        throw throwable;
                    }
                    if (asyncTimeout.exit()) {
                        throw asyncTimeout.newTimeoutException(null);
                    }
                    // The wrapped write consumes the source, so the head is read again on each
                    // round.
                    temp -= toWrite;
                }
                return;
            default:
                OkioUtil.checkOffsetAndCount(source.size, 0L, byteCount);
                while (byteCount > 0L) {
                    ((Timeout) delegate).throwIfReached();
                    Segment segment = source.head;
                    // Copies at most what the head segment holds in each round.
                    int toCopy = (int) Math.min(byteCount, (long) (segment.limit - segment.pos));
                    ((OutputStream) target).write(segment.data, segment.pos, toCopy);
                    segment.pos += toCopy;
                    long copied = toCopy;
                    byteCount -= copied;
                    source.size -= copied;
                    if (segment.pos != segment.limit) continue;
                    // An emptied segment is unlinked and returned to the pool. A partly used one
                    // stays as the head for the next round.
                    source.head = segment.pop();
                    SegmentPool.recycle(segment);
                }
                return;
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                return "AsyncTimeout.sink(" + ((WrappedSink) delegate) + ")";
            default:
                return "sink(" + ((OutputStream) target) + ")";
        }
    }
}
