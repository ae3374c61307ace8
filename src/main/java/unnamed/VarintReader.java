package unnamed;

import java.io.EOFException;
import java.io.UncheckedIOException;

/**
 * Reads EBML variable-length integers: the count of leading zero bits in the first byte, plus
 * one, is the length in bytes.
 */
public final class VarintReader {
    /** Returned when the input ends before the first byte and that is allowed. */
    public static final long END_OF_INPUT = -1L;
    /** Returned when the integer is longer than allowed. */
    public static final long MAX_LENGTH_EXCEEDED = -2L;

    public final byte[] scratch = new byte[8];
    /** The length in bytes of the last integer read. */
    public int lastLength;

    public long readUnsignedVarint(ExtractorInput input, boolean allowEndOfInput, boolean removeLengthMask, int maximumAllowedLength) {
        if (input.read(scratch, 0, 1) == -1) {
            if (allowEndOfInput) {
                return END_OF_INPUT;
            }
            throw new UncheckedIOException(new EOFException());
        }
        int first = scratch[0] & 0xFF;
        int length = Integer.numberOfLeadingZeros(first) - 23;
        if (first == 0 || length > maximumAllowedLength) {
            return MAX_LENGTH_EXCEEDED;
        }
        if (length > 1) {
            input.readFully(scratch, 1, length - 1);
        }
        long value = removeLengthMask ? first & ~(0x80 >> (length - 1)) : first;
        for (int i = 1; i < length; i++) {
            value = value << 8 | (scratch[i] & 0xFF);
        }
        lastLength = length;
        return value;
    }
}
