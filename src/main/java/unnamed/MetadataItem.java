package unnamed;

import java.nio.ByteBuffer;

/**
 * One emoji entry of the metadata list: its table position, buffer, vtable position and
 * vtable size.
 */
public final class MetadataItem {
    public int position;
    public ByteBuffer buffer;
    public int vtableStart;
    public int vtableSize;

    // Offset of the field at vtableOffset inside this table, or 0 when the field is absent.
    public int fieldOffset(int vtableOffset) {
        return vtableOffset < vtableSize ? buffer.getShort(vtableStart + vtableOffset) : 0;
    }
}
