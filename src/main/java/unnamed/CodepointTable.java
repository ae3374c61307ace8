/*
 * Reads one entry of a metadata list stored in a byte buffer whose fields are reached through
 * relative offsets. getTable finds entry index in the list's vector field and points a per-thread
 * MetadataItem at it. getCodepoint and toString then read the entry's fields through that item.
 * Each getTable call on a thread repositions the same object, so an item from an earlier call is
 * not valid after a later one.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * Reads the id and the codepoints of one entry of the emoji metadata list.
 */
public final class CodepointTable {
    public final MetadataRepo metadataRepo;
    public final int index;
    public volatile int lastIndex = 0;
    /**
     * Gives each thread one reusable MetadataItem, so threads never share an item.
     */
    public static final ThreadLocal cache = new ThreadLocal();

    public CodepointTable(MetadataRepo metadataRepo, int index) {
        this.metadataRepo = metadataRepo;
        this.index = index;
    }

    // Points the thread's reusable item at this entry of the metadata list.
    public final MetadataItem getTable() {
        MetadataItem item = (MetadataItem) cache.get();
        if (item == null) {
            item = new MetadataItem();
            cache.set(item);
        }
        MetadataList list = (MetadataList) metadataRepo.metadataList;
        // If the field offset is 0, the item is returned with whatever position it held before.
        int fieldOffset = list.fieldOffset(6);
        if (fieldOffset != 0) {
            int fieldPos = fieldOffset + list.position;
            // Stored ints are relative to their own position, and a vector's count comes first.
            // For fieldPos 40 holding 12, elements start at 56.
            int vectorStart = list.buffer.getInt(fieldPos) + fieldPos + 4;
            int entryPos = this.index * 4 + vectorStart;
            int tablePos = list.buffer.getInt(entryPos) + entryPos;
            ByteBuffer byteBuffer = list.buffer;
            item.buffer = byteBuffer;
            if (byteBuffer != null) {
                item.position = tablePos;
                // The entry's first int is subtracted to reach its vtable, whose first short is
                // stored as the vtable size.
                int vtablePos = tablePos - byteBuffer.getInt(tablePos);
                item.vtableStart = vtablePos;
                item.vtableSize = item.buffer.getShort(vtablePos);
            } else {
                item.position = 0;
                item.vtableStart = 0;
                item.vtableSize = 0;
            }
        }
        return item;
    }

    public final int getCodepoint(int index) {
        int codepoint;
        MetadataItem table = getTable();
        int fieldOffset = table.fieldOffset(16);
        if (fieldOffset != 0) {
            ByteBuffer byteBuffer = table.buffer;
            int fieldPos = fieldOffset + table.position;
            // Elements are 4 bytes apart after the count. Callers keep index below that count,
            // which this method does not read.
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
        MetadataItem table = getTable();
        int idOffset = table.fieldOffset(4);
        sb.append(Integer.toHexString(idOffset != 0 ? table.buffer.getInt(idOffset + table.position) : 0));
        sb.append(", codepoints:");
        MetadataItem table2 = getTable();
        int codepointsOffset = table2.fieldOffset(16);
        int count = 0;
        if (codepointsOffset != 0) {
            int fieldPos = codepointsOffset + table2.position;
            // The count is the int at the start of the codepoint vector.
            count = table2.buffer.getInt(table2.buffer.getInt(fieldPos) + fieldPos);
        }
        for (int index = 0; index < count; index++) {
            sb.append(Integer.toHexString(getCodepoint(index)));
            sb.append(" ");
        }
        return sb.toString();
    }
}
