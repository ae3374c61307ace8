package unnamed;

import java.nio.ByteBuffer;

/**
 * The root table of the emoji metadata list, read in place from the font's buffer.
 */
public final class MetadataList {
    public int position;
    public ByteBuffer buffer;

    // Offset of the field at vtableOffset inside this table, or 0 when the field is absent.
    public int fieldOffset(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }
}
