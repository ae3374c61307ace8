/*
 * Runs a state machine over packet data that may arrive split across calls. It collects the 9-byte
 * header, then the header extension, then passes body bytes to the stream reader until the stated
 * payload is used up or a new packet is flagged. The header array and bytesRead are shared by all
 * states and reset at each change, and the reader gets packetStarted before any body bytes and
 * seek when a packet ends.
 */
package unnamed;

/**
 * Reads PES packets: parses each header, takes its presentation time and hands the payload to a
 * {@link StreamReader}.
 */
public final class MetadataPayloadReader implements PayloadReader {
    public static final int STATE_FINDING_HEADER = 0;
    public static final int STATE_READING_HEADER = 1;
    public static final int STATE_READING_HEADER_EXTENSION = 2;
    public static final int STATE_READING_BODY = 3;

    public final StreamReader reader;
    public final TimestampAdjuster timestampAdjuster;
    public final byte[] header = new byte[10];
    public int state;
    public int bytesRead;
    public int extendedHeaderLength;
    public boolean hasPts;
    /** Payload bytes left in the packet, or -1 when the packet does not say. */
    public int payloadSize = -1;
    public int flags;

    public MetadataPayloadReader(StreamReader reader, TimestampAdjuster timestampAdjuster) {
        this.reader = reader;
        this.timestampAdjuster = timestampAdjuster;
    }

    @Override
    public void reset() {
        state = STATE_FINDING_HEADER;
        bytesRead = 0;
        reader.reset();
    }

    @Override
    public void consume(int flags, ByteWrapper data) {
        // Flag bit 1 marks a new packet; a packet still in its body is ended first, passing true
        // when the wrapper's limit is zero.
        if ((flags & 1) != 0) {
            if (state == STATE_READING_BODY) {
                reader.seek(data.limit == 0);
            }
            state = STATE_READING_HEADER;
            bytesRead = 0;
            this.flags = flags;
        }
        while (data.bytesLeft() > 0) {
            switch (state) {
                case STATE_READING_HEADER:
                    if (fill(data, 9)) {
                        state = parseHeader() ? STATE_READING_HEADER_EXTENSION : STATE_FINDING_HEADER;
                        bytesRead = 0;
                    }
                    break;
                case STATE_READING_HEADER_EXTENSION:
                    // Only the first five extension bytes are copied, and only when a PTS is
                    // flagged; otherwise the count is 0 and fill succeeds at once.
                    int kept = Math.min(hasPts ? 5 : 0, extendedHeaderLength);
                    if (fill(data, kept)) {
                        // Skips the rest of the extension; for example, with a PTS and an
                        // extension length of 5, nothing is skipped and the packet starts in this
                        // same pass.
                        int skip = Math.min(data.bytesLeft(), extendedHeaderLength - bytesRead);
                        data.skipBytes(skip);
                        bytesRead += skip;
                        if (bytesRead == extendedHeaderLength) {
                            reader.packetStarted(this.flags, hasPts ? timestampAdjuster.adjustTimestamp(readPts()) : TimestampAdjuster.TIME_UNSET);
                            state = STATE_READING_BODY;
                            bytesRead = 0;
                        }
                    }
                    break;
                case STATE_READING_BODY:
                    int length = data.bytesLeft();
                    int limit = data.limit;
                    // Narrows the limit so the reader cannot take the next packet's bytes, then
                    // restores it afterwards.
                    if (payloadSize != -1 && length > payloadSize) {
                        length = payloadSize;
                        data.setLimit(data.position + length);
                    }
                    reader.consume(data);
                    data.setLimit(limit);
                    if (payloadSize != -1) {
                        payloadSize -= length;
                        if (payloadSize == 0) {
                            reader.seek(false);
                            state = STATE_FINDING_HEADER;
                        }
                    }
                    break;
                default:
                    // While finding a header, all bytes are dropped until a call flags a new
                    // packet.
                    data.skipBytes(data.bytesLeft());
            }
        }
    }

    /** Copies header bytes until count are there; false while more are needed. */
    private boolean fill(ByteWrapper data, int count) {
        // Copies no more than the data holds and no more than is still missing; for example, with
        // 4 of 9 bytes read and 10 available, it copies 5.
        int n = Math.max(0, Math.min(data.bytesLeft(), count - bytesRead));
        data.readBytes(header, bytesRead, n);
        bytesRead += n;
        return bytesRead >= count;
    }

    private boolean parseHeader() {
        if (header[0] != 0 || header[1] != 0 || header[2] != 1) {
            payloadSize = -1;
            return false;
        }
        int packetLength = (header[4] & 0xFF) << 8 | (header[5] & 0xFF);
        hasPts = (header[7] & 0x80) != 0;
        extendedHeaderLength = header[8] & 0xFF;
        // The length field counts the bytes that follow it: three header fields, then the
        // extension, then the payload. For example, a length of 100 with a 5-byte extension leaves
        // 92, and a length of 0 means unbounded.
        payloadSize = packetLength == 0 ? -1 : packetLength - 3 - extendedHeaderLength;
        return true;
    }

    /** The 33-bit PTS spread over the first five extension bytes with marker bits between. */
    private long readPts() {
        return (long) (header[0] & 0x0E) << 29 | (long) (header[1] & 0xFF) << 22 | (long) (header[2] & 0xFE) << 14 | (long) (header[3] & 0xFF) << 7 | (header[4] & 0xFE) >> 1;
    }
}
