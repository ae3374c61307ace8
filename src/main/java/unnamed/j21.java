package unnamed;

import java.nio.ByteBuffer;

/**
 * The root table of the emoji metadata list, read in place from the font's buffer.
 */
public final class j21 {
    public int a;
    public ByteBuffer b;

    // Offset of the field at vtableOffset inside this table, or 0 when the field is absent.
    public int a(int vtableOffset) {
        int vtable = a - b.getInt(a);
        return vtableOffset < b.getShort(vtable) ? b.getShort(vtable + vtableOffset) : 0;
    }
}
