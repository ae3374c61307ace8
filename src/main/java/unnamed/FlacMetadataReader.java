/*
 * Peeks an ID3v2 tag that may come before FLAC data and can turn its text frames into metadata.
 * Afterwards the peek position sits after the tag, or back where it started when there is no tag.
 * A seek-table block is converted into parallel arrays of sample numbers and offsets.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Reads metadata found before and inside the header of a FLAC stream. */
public final class FlacMetadataReader {
    /**
     * Peeks past an ID3v2 tag at the peek position, if there is one. With parse set, its text
     * frames are returned as "ID=value" entries; otherwise, or without a tag or text, null.
     */
    public static Metadata peekId3Metadata(ExtractorInput input, boolean parse) {
        long start = input.getPeekPosition();
        byte[] header = new byte[10];
        int got = 0;
        while (got < 10) {
            int n = input.peek(header, got, 10 - got);
            if (n == -1) {
                break;
            }
            got += n;
        }
        // Without a full tag header, the peek position is restored to start by rewinding and then
        // advancing the distance from the read position.
        if (got < 10 || header[0] != 'I' || header[1] != 'D' || header[2] != '3') {
            input.resetPeekPosition();
            input.advancePeekPosition((int) (start - input.getPosition()));
            return null;
        }
        // The tag size is four 7-bit bytes: bytes 00 00 02 01 give 2*128+1 = 257.
        int size = syncSafe(header, 6);
        byte[] body = new byte[size];
        // Peeking the whole body moves the peek position past the tag even when it is not parsed.
        input.peekFully(body, 0, size);
        if (!parse) {
            return null;
        }
        int version = header[3];
        List<Object> entries = new ArrayList<>();
        int position = 0;
        // Each frame has a 10-byte header; a zero byte where an ID should be marks padding and
        // ends the scan.
        while (position + 10 <= size && body[position] != 0) {
            String id = new String(body, position, 4, StandardCharsets.ISO_8859_1);
            ByteWrapper sizeBytes = new ByteWrapper(size, body);
            sizeBytes.setPosition(position + 4);
            // ID3v2.4 frame sizes are sync-safe, while earlier versions use a plain 32-bit size.
            int frameSize = version >= 4 ? syncSafe(body, position + 4) : sizeBytes.readInt();
            position += 10;
            // An empty or overrunning frame stops parsing; the entries gathered so far are still
            // returned.
            if (frameSize <= 0 || position + frameSize > size) {
                break;
            }
            if (id.charAt(0) == 'T' && frameSize > 1) {
                entries.add(id + "=" + decodeText(body, position, frameSize).trim());
            }
            position += frameSize;
        }
        return entries.isEmpty() ? null : new Metadata(new EntryList(entries.toArray()));
    }

    private static int syncSafe(byte[] data, int offset) {
        return (data[offset] & 0x7F) << 21 | (data[offset + 1] & 0x7F) << 14 | (data[offset + 2] & 0x7F) << 7 | (data[offset + 3] & 0x7F);
    }

    /** A text frame body: an encoding byte, then the text. */
    private static String decodeText(byte[] data, int offset, int length) {
        Charset charset;
        switch (data[offset]) {
            case 1:
                charset = StandardCharsets.UTF_16;
                break;
            case 2:
                charset = StandardCharsets.UTF_16BE;
                break;
            case 3:
                charset = StandardCharsets.UTF_8;
                break;
            default:
                charset = StandardCharsets.ISO_8859_1;
        }
        // Null characters, including terminators, are removed from the text.
        return new String(data, offset + 1, length - 1, charset).replace("\0", "");
    }

    /** Reads 18-byte seek points from block's position to its limit; placeholder points end it. */
    public static FlacSeekTable readSeekTableMetadataBlock(ByteWrapper block) {
        // A 54-byte block gives 3 points. Each point is an 8-byte sample number, an 8-byte offset
        // and 2 skipped bytes.
        int count = block.bytesLeft() / 18;
        long[] sampleNumbers = new long[count];
        long[] offsets = new long[count];
        int used = 0;
        for (int i = 0; i < count; i++) {
            long sampleNumber = block.readLong();
            long offset = block.readLong();
            block.skipBytes(2);
            // A sample number of -1 marks a placeholder. The first one ends the table, and the
            // arrays are trimmed to the points before it.
            if (sampleNumber == -1L) {
                break;
            }
            sampleNumbers[used] = sampleNumber;
            offsets[used] = offset;
            used++;
        }
        return new FlacSeekTable(Arrays.copyOf(sampleNumbers, used), Arrays.copyOf(offsets, used));
    }
}
