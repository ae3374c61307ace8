/*
 * A timeline built from two parallel arrays, where uids[i] names entry i and chunkOfEntry[i] is
 * the chunk it belongs to; every lookup is a linear scan over them.
 */
package unnamed;

/** A timeline given by its entries' uids and the chunk of each entry, in order. */
public class LocaleConfig extends LabelContext {
    public final Object[] uids;
    public final int[] chunkOfEntry;

    public LocaleConfig(Object[] uids, int[] chunkOfEntry) {
        this.uids = uids;
        this.chunkOfEntry = chunkOfEntry;
    }

    @Override
    public int indexOf(Object uid) {
        for (int i = 0; i < uids.length; i++) {
            if (uids[i].equals(uid)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int chunkCount() {
        // Takes the last entry's chunk plus one, so chunks must be numbered in order: {0,0,1,2}
        // gives 3, and no entries gives 0.
        return chunkOfEntry.length == 0 ? 0 : chunkOfEntry[chunkOfEntry.length - 1] + 1;
    }

    @Override
    public void fillChunk(int index, Chunk chunk) {
        // firstIndex -1 with lastIndex -2 marks a chunk with no entries; for {0,1,1,2} and index 1
        // the scan ends with firstIndex 1 and lastIndex 2.
        chunk.firstIndex = -1;
        chunk.lastIndex = -2;
        for (int i = 0; i < chunkOfEntry.length; i++) {
            if (chunkOfEntry[i] == index) {
                if (chunk.firstIndex == -1) {
                    chunk.firstIndex = i;
                }
                chunk.lastIndex = i;
            }
        }
        chunk.chunkIndex = index;
    }

    @Override
    public Object uidAt(int index) {
        return uids[index];
    }

    @Override
    public Chunk entryAt(int index, Chunk entry, boolean setUid) {
        entry.chunkIndex = chunkOfEntry[index];
        entry.uid = setUid ? uids[index] : null;
        return entry;
    }
}
