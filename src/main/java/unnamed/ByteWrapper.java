package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * A byte array read from a position up to a limit, big-endian unless a method says otherwise.
 */
public class ByteWrapper {
    public byte[] data;
    public int position;
    public int limit;

    public ByteWrapper() {
        this.data = new byte[0];
    }

    public ByteWrapper(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    /** Keeps data by reference, so bytes written into it later are read too. */
    public ByteWrapper(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
    }

    /** Grows the array to at least limit bytes, drops its contents and reads from 0 to limit. */
    public void reset(int limit) {
        reset(limit, data.length < limit ? new byte[limit] : data);
    }

    public void reset(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    public void wrap(int limit, byte[] data) {
        reset(limit, data);
    }

    public void setData(int limit, byte[] data) {
        reset(limit, data);
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int remaining() {
        return bytesLeft();
    }

    public void setPosition(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("position " + position + " outside 0.." + limit);
        }
        this.position = position;
    }

    public void setLimit(int limit) {
        if (limit < 0 || limit > data.length) {
            throw new IllegalArgumentException("limit " + limit + " outside 0.." + data.length);
        }
        this.limit = limit;
    }

    public void skipBytes(int count) {
        setPosition(position + count);
    }

    public void skip(int count) {
        skipBytes(count);
    }

    public void readBytes(byte[] target, int offset, int length) {
        System.arraycopy(data, position, target, offset, length);
        position += length;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    public long readUnsignedInt() {
        return (long) readUnsignedShort() << 16 | readUnsignedShort();
    }

    public int readInt() {
        return (int) readUnsignedInt();
    }

    public long readLong() {
        return readUnsignedInt() << 32 | readUnsignedInt();
    }

    public long readLittleEndianUnsignedInt() {
        long value = 0;
        for (int i = 0; i < 4; i++) {
            value |= (long) readUnsignedByte() << (8 * i);
        }
        return value;
    }

    public String readString(int length) {
        String text = new String(data, position, length, StandardCharsets.UTF_8);
        position += length;
        return text;
    }

    /**
     * Reads a number coded like a UTF-8 character, 1 to 7 bytes: the count of leading one bits in
     * the first byte gives the length and each later byte starts with bits 10.
     */
    public long readUtf8EncodedLong() {
        int first = data[position] & 0xFF;
        int length = 0;
        for (int bit = 7; bit >= 0 && (first & (1 << bit)) != 0; bit--) {
            length++;
        }
        if (length == 1 || length > 7) {
            throw new NumberFormatException("Invalid UTF-8 sequence first byte: " + first);
        }
        if (length == 0) {
            position++;
            return first;
        }
        if (position + length > limit) {
            throw new NumberFormatException("UTF-8 sequence runs past the limit");
        }
        long value = first & (0x7F >> length);
        for (int i = 1; i < length; i++) {
            int next = data[position + i] & 0xFF;
            if ((next & 0xC0) != 0x80) {
                throw new NumberFormatException("Invalid UTF-8 sequence continuation byte: " + next);
            }
            value = value << 6 | (next & 0x3F);
        }
        position += length;
        return value;
    }
}
