/*
 * Walks a font's table directory to the table tagged META_TAG, then through that table's data maps
 * to an entry with either emoji tag, and returns a list rooted in that entry's data. If either
 * step finds no match, it throws IOException.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;

/**
 * Finds the emoji metadata list in a font file's "meta" table, and spreads hash codes.
 */
public final class MetadataParser {
    private static final int META_TAG = 0x6D657461;
    private static final int EMJI_TAG = 0x456D6A69;
    private static final int EMJI_TAG_DEPRECATED = 0x656D6A69;

    private MetadataParser() {
    }

    public static MetadataList parse(MappedByteBuffer mapped) throws IOException {
        // A duplicate has its own position and byte order, so the caller's mapped buffer is left
        // as it was.
        ByteBuffer buffer = mapped.duplicate();
        buffer.order(ByteOrder.BIG_ENDIAN);
        int start = buffer.position();
        buffer.position(start + 4);
        int tableCount = buffer.getShort() & 0xFFFF;
        buffer.position(buffer.position() + 6);
        long metaOffset = -1;
        // Each directory record is 16 bytes, and only the tag and the unsigned offset are kept
        // from it.
        for (int i = 0; i < tableCount; i++) {
            int tag = buffer.getInt();
            buffer.getInt();
            long offset = buffer.getInt() & 0xFFFFFFFFL;
            buffer.getInt();
            if (tag == META_TAG) {
                metaOffset = offset;
                break;
            }
        }
        if (metaOffset == -1) {
            throw new IOException("Cannot read metadata.");
        }
        // Offsets count from where the file starts, and the twelve bytes skipped here come before
        // the map count.
        buffer.position((int) (start + metaOffset + 12));
        long mapCount = buffer.getInt() & 0xFFFFFFFFL;
        for (long i = 0; i < mapCount; i++) {
            int tag = buffer.getInt();
            long dataOffset = buffer.getInt() & 0xFFFFFFFFL;
            buffer.getInt();
            if (tag == EMJI_TAG || tag == EMJI_TAG_DEPRECATED) {
                ByteBuffer data = mapped.duplicate();
                data.position((int) (start + metaOffset + dataOffset));
                // The emoji data is little-endian, unlike the big-endian font tables, and its
                // first int is the distance from there to the root table.
                data.order(ByteOrder.LITTLE_ENDIAN);
                MetadataList list = new MetadataList();
                list.buffer = data;
                list.position = data.getInt(data.position()) + data.position();
                return list;
            }
        }
        throw new IOException("Cannot read metadata.");
    }

    // Spreads the bits of a hash code so that hash tables keyed by it fill evenly.
    public static int smearedHash(Object key) {
        // A null key hashes to 0, and the multiplications leave it at 0.
        int hashCode = key == null ? 0 : key.hashCode();
        return 0x1b873593 * Integer.rotateLeft(hashCode * 0xcc9e2d51, 15);
    }
}
