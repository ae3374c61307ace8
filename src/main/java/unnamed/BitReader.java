/*
 * Reads bits from a byte array one at a time, taking the most significant bit of each byte first
 * and advancing bitPosition, and packs up to count bits into an int.
 */
package unnamed;

/** Reads bits, most significant first, from a byte array kept by reference. */
public final class BitReader {
    public final byte[] data;
    public final int limit;
    public int bitPosition;

    public BitReader(int limit, byte[] data) {
        this.limit = limit;
        this.data = data;
    }

    public boolean readBit() {
        return readBits(1) == 1;
    }

    public int readBits(int count) {
        // limit is in bytes, so the bound is limit*8 bits; a read past it throws before any bit is
        // consumed.
        if (bitPosition + count > limit * 8) {
            throw new IllegalStateException("Reading past the end of " + limit + " bytes");
        }
        int value = 0;
        for (int i = 0; i < count; i++) {
            // The byte index is bitPosition/8 and the shift is 7 minus bitPosition mod 8; for
            // example, position 10 takes bit 5 of byte 1.
            int bit = (data[bitPosition >> 3] >> (7 - (bitPosition & 7))) & 1;
            value = value << 1 | bit;
            bitPosition++;
        }
        return value;
    }
}
