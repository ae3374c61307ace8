package unnamed;

import java.util.Arrays;
import java.util.Objects;

/**
 * A base class, and static helpers of other uses.
 * As a base class it is Retrofit's ParameterHandler: a subclass applies one method parameter to
 * the request (apply, or write for the tag handler); each subclass overrides the one it serves.
 * Its statics are Guava's CompactHashing (open hash tables of byte, short or int entries, 0 =
 * empty) and media3's NalUnitUtil (NAL unit start codes, emulation prevention, HEVC SPS).
 */
public abstract class NalUtil {

    protected NalUtil() {
    }

    public void apply(RequestParams builder, Object value) {
        throw new UnsupportedOperationException(getClass().getName() + " does not apply request values");
    }

    public void write(ValueWriter writer, Object value) {
        throw new UnsupportedOperationException(getClass().getName() + " does not write values");
    }

    /** A hash table of the given power-of-two size, with the narrowest entry type that fits. */
    public static Object createTable(int buckets) {
        if (buckets < 2 || buckets > 1 << 30 || Integer.highestOneBit(buckets) != buckets) {
            throw new IllegalArgumentException("must be power of 2 between 2^1 and 2^30: " + buckets);
        }
        if (buckets <= 256) {
            return new byte[buckets];
        }
        if (buckets <= 65536) {
            return new short[buckets];
        }
        return new int[buckets];
    }

    public static int tableGet(int index, Object table) {
        if (table instanceof byte[]) {
            return ((byte[]) table)[index] & 0xFF;
        }
        if (table instanceof short[]) {
            return ((short[]) table)[index] & 0xFFFF;
        }
        return ((int[]) table)[index];
    }

    public static void tableSet(int index, int entry, Object table) {
        if (table instanceof byte[]) {
            ((byte[]) table)[index] = (byte) entry;
        } else if (table instanceof short[]) {
            ((short[]) table)[index] = (short) entry;
        } else {
            ((int[]) table)[index] = entry;
        }
    }

    /** The high bits of prefix with the masked low bits of suffix. */
    public static int maskCombine(int prefix, int suffix, int mask) {
        return (prefix & ~mask) | (suffix & mask);
    }

    /**
     * Unlinks the entry for key (and value, when values is given) from its bucket chain and
     * returns its index, or -1 when there is none.
     */
    public static int removeFromTable(Object key, Object value, int mask, Object table, int[] entries, Object[] keys, Object[] values) {
        int hash = MetadataParser.smearedHash(key);
        int tableIndex = hash & mask;
        int next = tableGet(tableIndex, table);
        if (next == 0) {
            return -1;
        }
        int hashPrefix = hash & ~mask;
        int lastEntryIndex = -1;
        do {
            int entryIndex = next - 1;
            int entry = entries[entryIndex];
            if ((entry & ~mask) == hashPrefix && Objects.equals(key, keys[entryIndex])
                    && (values == null || Objects.equals(value, values[entryIndex]))) {
                int newNext = entry & mask;
                if (lastEntryIndex == -1) {
                    tableSet(tableIndex, newNext, table);
                } else {
                    entries[lastEntryIndex] = maskCombine(entries[lastEntryIndex], newNext, mask);
                }
                return entryIndex;
            }
            lastEntryIndex = entryIndex;
            next = entry & mask;
        } while (next != 0);
        return -1;
    }

    public static void clearPrefixFlags(boolean[] prefixFlags) {
        Arrays.fill(prefixFlags, false);
    }

    /**
     * The offset of the next 00 00 01 start code in data[start, end), or end when there is none.
     * prefixFlags carries a start code split across calls: [0] the data ended in 00 00 01,
     * [1] in 00 00, [2] in 00; the returned offset may then lie before start.
     */
    public static int findNalUnit(byte[] data, int start, int end, boolean[] prefixFlags) {
        int length = end - start;
        Checks.checkArgument(length >= 0);
        if (length == 0) {
            return end;
        }
        if (prefixFlags[0]) {
            clearPrefixFlags(prefixFlags);
            return start - 3;
        } else if (length > 1 && prefixFlags[1] && data[start] == 1) {
            clearPrefixFlags(prefixFlags);
            return start - 2;
        } else if (length > 2 && prefixFlags[2] && data[start] == 0 && data[start + 1] == 1) {
            clearPrefixFlags(prefixFlags);
            return start - 1;
        }
        int limit = end - 1;
        // Steps by three: a start code always has a 0 or 1 byte within any three in a row.
        for (int i = start + 2; i < limit; i += 3) {
            if ((data[i] & 0xFE) != 0) {
                continue;
            }
            if (data[i - 2] == 0 && data[i - 1] == 0 && data[i] == 1) {
                clearPrefixFlags(prefixFlags);
                return i - 2;
            }
            i -= 2;
        }
        prefixFlags[0] = length > 2
                ? data[end - 3] == 0 && data[end - 2] == 0 && data[end - 1] == 1
                : length == 2 ? prefixFlags[2] && data[end - 2] == 0 && data[end - 1] == 1
                : prefixFlags[1] && data[end - 1] == 1;
        prefixFlags[1] = length > 1 ? data[end - 2] == 0 && data[end - 1] == 0 : prefixFlags[2] && data[end - 1] == 0;
        prefixFlags[2] = data[end - 1] == 0;
        return end;
    }

    /** Removes the emulation prevention bytes (the 03 of 00 00 03) in place; returns the new length. */
    public static int unescapeStream(int length, byte[] data) {
        int write = 0;
        int zeros = 0;
        for (int read = 0; read < length; read++) {
            byte b = data[read];
            if (zeros >= 2 && b == 3) {
                zeros = 0;
                continue;
            }
            data[write++] = b;
            zeros = b == 0 ? zeros + 1 : 0;
        }
        return write;
    }

    /**
     * Reads an HEVC SPS NAL unit held in data[offset, limit), offset pointing at its two-byte
     * header: profile, tier and level, the picture size less the conformance window, the bit
     * depths and the reorder depth. The VUI (aspect ratio, colour) is not read, so those keep
     * their defaults.
     */
    public static HevcSpsInfo parseSps(byte[] data, int offset, int limit, Object vps) {
        byte[] payload = Arrays.copyOfRange(data, offset + 2, limit);
        Bits bits = new Bits(payload, unescapeStream(payload.length, payload));
        HevcSpsInfo info = new HevcSpsInfo();
        bits.skip(4);
        int maxSubLayersMinus1 = bits.read(3);
        bits.skip(1);
        HevcConfig config = new HevcConfig();
        config.profileSpace = bits.read(2);
        config.tierFlag = bits.read(1) == 1;
        config.profileIdc = bits.read(5);
        for (int i = 0; i < 32; i++) {
            if (bits.read(1) == 1) {
                config.profileCompatibilityFlags |= 1 << i;
            }
        }
        config.constraintBytes = new int[6];
        for (int i = 0; i < 6; i++) {
            config.constraintBytes[i] = bits.read(8);
        }
        config.levelIdc = bits.read(8);
        int toSkip = 0;
        for (int i = 0; i < maxSubLayersMinus1; i++) {
            toSkip += bits.read(1) == 1 ? 88 : 0;
            toSkip += bits.read(1) == 1 ? 8 : 0;
        }
        if (maxSubLayersMinus1 > 0) {
            toSkip += 2 * (8 - maxSubLayersMinus1);
        }
        bits.skip(toSkip);
        info.profileTierLevel = config;
        bits.readUnsignedExpGolomb();
        int chromaFormatIdc = bits.readUnsignedExpGolomb();
        if (chromaFormatIdc == 3) {
            bits.skip(1);
        }
        int width = bits.readUnsignedExpGolomb();
        int height = bits.readUnsignedExpGolomb();
        if (bits.read(1) == 1) {
            int left = bits.readUnsignedExpGolomb();
            int right = bits.readUnsignedExpGolomb();
            int top = bits.readUnsignedExpGolomb();
            int bottom = bits.readUnsignedExpGolomb();
            int subWidthC = chromaFormatIdc == 1 || chromaFormatIdc == 2 ? 2 : 1;
            int subHeightC = chromaFormatIdc == 1 ? 2 : 1;
            width -= subWidthC * (left + right);
            height -= subHeightC * (top + bottom);
        }
        info.width = width;
        info.height = height;
        info.bitDepthLumaMinus8 = bits.readUnsignedExpGolomb();
        info.bitDepthChromaMinus8 = bits.readUnsignedExpGolomb();
        bits.readUnsignedExpGolomb();
        boolean orderingInfoPresent = bits.read(1) == 1;
        int maxNumReorderPics = -1;
        for (int i = orderingInfoPresent ? 0 : maxSubLayersMinus1; i <= maxSubLayersMinus1; i++) {
            bits.readUnsignedExpGolomb();
            maxNumReorderPics = Math.max(bits.readUnsignedExpGolomb(), maxNumReorderPics);
            bits.readUnsignedExpGolomb();
        }
        info.maxNumReorderPics = maxNumReorderPics;
        return info;
    }

    /** Reads bits, most significant first, and Exp-Golomb codes. */
    private static final class Bits {
        private final byte[] data;
        private final int limit;
        private int position;

        Bits(byte[] data, int limit) {
            this.data = data;
            this.limit = limit;
        }

        void skip(int count) {
            position += count;
        }

        int read(int count) {
            int value = 0;
            for (int i = 0; i < count; i++, position++) {
                int index = position >> 3;
                int bit = index < limit ? (data[index] >> (7 - (position & 7))) & 1 : 0;
                value = (value << 1) | bit;
            }
            return value;
        }

        int readUnsignedExpGolomb() {
            int leadingZeros = 0;
            while (read(1) == 0 && position < limit * 8) {
                leadingZeros++;
            }
            return (1 << leadingZeros) - 1 + (leadingZeros > 0 ? read(leadingZeros) : 0);
        }
    }
}
