package unnamed;

import java.nio.ByteBuffer;

/**
 * Reads the id and the codepoints of one entry of the emoji metadata list.
 */
public final class CodepointTable {
    public final w02 buffer;
    public final int offset;
    public volatile int lastIndex = 0;
    public static final ThreadLocal cache = new ThreadLocal();

    public CodepointTable(w02 metadataRepo, int index) {
        this.buffer = metadataRepo;
        this.offset = index;
    }

    // Points the thread's reusable item at this entry of the metadata list.
    public final i21 getTable() {
        ThreadLocal threadLocal = cache;
        i21 item = (i21) threadLocal.get();
        if (item == null) {
            item = new i21();
            threadLocal.set(item);
        }
        w02 metadataRepo = this.buffer;
        j21 list = (j21) metadataRepo.i;
        int fieldOffset = list.a(6);
        if (fieldOffset != 0) {
            int fieldPos = fieldOffset + list.a;
            int vectorStart = list.b.getInt(fieldPos) + fieldPos + 4;
            int entryPos = this.offset * 4 + vectorStart;
            int tablePos = list.b.getInt(entryPos) + entryPos;
            ByteBuffer byteBuffer = list.b;
            item.b = byteBuffer;
            if (byteBuffer != null) {
                item.a = tablePos;
                int vtablePos = tablePos - byteBuffer.getInt(tablePos);
                item.c = vtablePos;
                item.d = item.b.getShort(vtablePos);
            } else {
                item.a = 0;
                item.c = 0;
                item.d = 0;
            }
        }
        return item;
    }

    public final int getCodepoint(int index) {
        int codepoint;
        i21 table = getTable();
        int fieldOffset = table.a(16);
        if (fieldOffset != 0) {
            ByteBuffer byteBuffer = table.b;
            int fieldPos = fieldOffset + table.a;
            codepoint = byteBuffer.getInt(index * 4 + (byteBuffer.getInt(fieldPos) + fieldPos + 4));
        } else {
            codepoint = 0;
        }
        return codepoint;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(", id:");
        i21 table = getTable();
        int idOffset = table.a(4);
        sb.append(Integer.toHexString(idOffset != 0 ? table.b.getInt(idOffset + table.a) : 0));
        sb.append(", codepoints:");
        i21 table2 = getTable();
        int codepointsOffset = table2.a(16);
        int count = 0;
        if (codepointsOffset != 0) {
            int fieldPos = codepointsOffset + table2.a;
            count = table2.b.getInt(table2.b.getInt(fieldPos) + fieldPos);
        }
        for (int index = 0; index < count; index++) {
            sb.append(Integer.toHexString(getCodepoint(index)));
            sb.append(" ");
        }
        return sb.toString();
    }
}
