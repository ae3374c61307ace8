package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;

/**
 * An {@link ExtractorInput} over a stream. Peeked bytes wait in a buffer until they are read or
 * skipped. Stream errors, and running out of input inside a "fully" call, surface as
 * UncheckedIOException.
 */
public final class DefaultExtractorInput implements ExtractorInput {
    public final InputStream stream;
    public final long length;
    public long position;
    public byte[] peekBuffer = new byte[8192];
    /** Bytes in peekBuffer, all read from the stream but not yet consumed. */
    public int peekLength;
    /** Offset of the peek position within peekBuffer. */
    public int peekOffset;

    public DefaultExtractorInput(InputStream stream, long length) {
        this.stream = stream;
        this.length = length;
    }

    /** Buffers up to count more bytes past the peek position; returns how many are there. */
    private int fillPeek(int count) {
        int needed = peekOffset + count;
        if (peekBuffer.length < needed) {
            peekBuffer = Arrays.copyOf(peekBuffer, Math.max(needed, peekBuffer.length * 2));
        }
        try {
            while (peekLength < needed) {
                int n = stream.read(peekBuffer, peekLength, needed - peekLength);
                if (n == -1) {
                    break;
                }
                peekLength += n;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Math.min(count, peekLength - peekOffset);
    }

    /** Takes up to count bytes off the front of the input into target (null to drop them). */
    private int consume(byte[] target, int offset, int count) {
        int fromPeek = Math.min(count, peekLength);
        if (target != null) {
            System.arraycopy(peekBuffer, 0, target, offset, fromPeek);
        }
        System.arraycopy(peekBuffer, fromPeek, peekBuffer, 0, peekLength - fromPeek);
        peekLength -= fromPeek;
        peekOffset = Math.max(0, peekOffset - fromPeek);
        int total = fromPeek;
        try {
            while (total < count) {
                int n;
                if (target != null) {
                    n = stream.read(target, offset + total, count - total);
                } else {
                    n = (int) stream.skip(count - total);
                    if (n == 0) {
                        n = stream.read() == -1 ? -1 : 1;
                    }
                }
                if (n == -1) {
                    break;
                }
                total += n;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        position += total;
        return total;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        if (length == 0) {
            return 0;
        }
        int n = consume(buffer, offset, length);
        return n == 0 ? -1 : n;
    }

    @Override
    public void readFully(byte[] buffer, int offset, int length) {
        if (consume(buffer, offset, length) < length) {
            throw new UncheckedIOException(new EOFException());
        }
    }

    @Override
    public void skipFully(int length) {
        if (consume(null, 0, length) < length) {
            throw new UncheckedIOException(new EOFException());
        }
    }

    @Override
    public int peek(byte[] buffer, int offset, int length) {
        if (length == 0) {
            return 0;
        }
        int n = fillPeek(length);
        if (n <= 0) {
            return -1;
        }
        System.arraycopy(peekBuffer, peekOffset, buffer, offset, n);
        peekOffset += n;
        return n;
    }

    @Override
    public void peekFully(byte[] buffer, int offset, int length) {
        peekFullyOrEnd(buffer, offset, length, false);
    }

    /**
     * Peeks length bytes. Returns false if the input ended before the first byte and that is
     * allowed; ending anywhere else throws.
     */
    public boolean peekFullyOrEnd(byte[] buffer, int offset, int length, boolean allowEndOfInput) {
        int n = fillPeek(length);
        if (n < length) {
            if (n <= 0 && allowEndOfInput) {
                return false;
            }
            throw new UncheckedIOException(new EOFException());
        }
        System.arraycopy(peekBuffer, peekOffset, buffer, offset, length);
        peekOffset += length;
        return true;
    }

    public boolean peekBytes(byte[] buffer, int offset, int length, boolean allowEndOfInput) {
        return peekFullyOrEnd(buffer, offset, length, allowEndOfInput);
    }

    @Override
    public void advancePeekPosition(int length) {
        if (fillPeek(length) < length) {
            throw new UncheckedIOException(new EOFException());
        }
        peekOffset += length;
    }

    @Override
    public void resetPeekPosition() {
        peekOffset = 0;
    }

    @Override
    public long getPeekPosition() {
        return position + peekOffset;
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public long getLength() {
        return length;
    }
}
