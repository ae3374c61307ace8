package unnamed;

import java.nio.ByteBuffer;

/**
 * One emoji entry of the metadata list: its table position a, buffer b, vtable position c and
 * vtable size d.
 */
public final class i21 {
    public int a;
    public ByteBuffer b;
    public int c;
    public int d;

    // Offset of the field at vtableOffset inside this table, or 0 when the field is absent.
    public int a(int vtableOffset) {
        return vtableOffset < d ? b.getShort(c + vtableOffset) : 0;
    }
}
