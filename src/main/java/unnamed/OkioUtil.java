/*
 * Checks that a range of count bytes starting at offset lies within size.
 */
package unnamed;

/**
 * Range checks for buffer operations.
 */
public final class OkioUtil {
    private OkioUtil() {
    }

    public static void checkOffsetAndCount(long size, long offset, long count) {
        // Either value being negative makes the OR negative, and comparing size - offset with
        // count avoids overflow: size 10, offset 4 and count 7 fail because 6 < 7.
        if ((offset | count) < 0 || offset > size || size - offset < count) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + count);
        }
    }
}
