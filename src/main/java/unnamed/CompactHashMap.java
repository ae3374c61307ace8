/*
 * Hash map that stores entries in three parallel arrays (hashes, keys, values) packed into slots 0
 * to size-1. A separate bucket table holds each chain's first entry as slot index plus one, with
 * zero meaning empty. Each hashes slot keeps the hash bits above the table mask, and the bits
 * under the mask link to the next entry in the same bucket, so chains are threaded through the
 * arrays. When a chain reaches nine entries, put moves everything into a LinkedHashMap held in
 * table, and from then on the map operations go to that delegate. Removal moves the last entry
 * into the freed slot, so the arrays stay dense.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class CompactHashMap extends AbstractMap implements Serializable {
    /**
     * Sentinel that removeEntry returns for a missing key, so a missing key can be told apart from
     * a key mapped to null.
     */
    public static final Object ABSENT = new Object();

    /**
     * Bucket table (byte[], short[] or int[], as clear shows) whose slots hold an entry index plus
     * one. Once a delegate is made, it holds the LinkedHashMap instead. It is null until the first
     * put.
     */
    public transient Object table;
    /**
     * Per entry: the hash bits above the table mask, plus the next-entry link (index plus one,
     * zero ends the chain) in the bits under the mask.
     */
    public transient int[] hashes;
    public transient Object[] keys;
    public transient Object[] values;
    /**
     * Number of slots in use; not updated while a delegate holds the entries.
     */
    public transient int size;
    /**
     * The low five bits hold log2 of the table size, read by tableMask. The bits above hold a
     * modification count that grows by 32 per change. Before the arrays are allocated, the whole
     * field holds the expected size instead.
     */
    public transient int metadata;
    /**
     * Views are created on the first keySet, entrySet or values call and then cached.
     */
    public transient MapSetView keySetView;
    public transient MapSetView entrySetView;
    public transient MapValuesView valuesView;

    public static CompactHashMap create() {
        CompactHashMap map = new CompactHashMap();
        // The expected size is 8; the clamping leaves it as is. The first put reads it.
        map.metadata = Math.min(Math.max(8, 1), 1073741823);
        return map;
    }

    /**
     * Only meaningful once the table exists. For example, low bits of 4 give (1 << 4) - 1 = 15.
     */
    public final int tableMask() {
        return (1 << (this.metadata & 31)) - 1;
    }

    @Override
    public final void clear() {
        if (this.isUninitialized()) {
            return;
        }
        // Counts the clear as a modification without touching the low five bits.
        this.metadata = this.metadata + 32;
        Map delegate = getDelegate();
        if (delegate != null) {
            // Stores the current size, at least 3, as the expected size and drops the delegate.
            // The next put then allocates fresh arrays instead of going back to the LinkedHashMap.
            this.metadata = Math.min(Math.max(this.size(), 3), 1073741823);
            delegate.clear();
            this.table = null;
            this.size = 0;
            return;
        }
        // Only slots below size can be non-null, so only those are cleared. The table is zeroed in
        // place and keeps its capacity.
        int i = this.size;
        Arrays.fill(this.getKeys(), 0, i, null);
        Arrays.fill(this.getValues(), 0, i, null);
        Object obj = this.table;
        obj.getClass();
        if (obj instanceof byte[]) {
            Arrays.fill((byte[]) obj, (byte) 0);
        } else if (obj instanceof short[]) {
            Arrays.fill((short[]) obj, (short) 0);
        } else {
            Arrays.fill((int[]) obj, 0);
        }
        Arrays.fill(this.getHashes(), 0, i, 0);
        this.size = 0;
    }

    @Override
    public final boolean containsKey(Object obj) {
        Map delegate = getDelegate();
        if (delegate != null) {
            return delegate.containsKey(obj);
        }
        return indexOf(obj) != -1;
    }

    @Override
    public final boolean containsValue(Object obj) {
        Map delegate = getDelegate();
        if (delegate != null) {
            return delegate.containsValue(obj);
        }
        // Linear scan over the dense values array.
        for (int i = 0; i < this.size; i++) {
            if (Preferences.objectsEqual(obj, this.getValues()[i])) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Set entrySet() {
        MapSetView view = this.entrySetView;
        if (view != null) {
            return view;
        }
        // The byte argument is 0 for the entry view here and 1 for the key view.
        MapSetView newView = new MapSetView(this, (byte) 0);
        this.entrySetView = newView;
        return newView;
    }

    @Override
    public final Object get(Object obj) {
        Map delegate = getDelegate();
        if (delegate != null) {
            return delegate.get(obj);
        }
        // A missing key and a key mapped to null both give null here.
        int index = indexOf(obj);
        if (index == -1) {
            return null;
        }
        Object[] objArr = this.values;
        objArr.getClass();
        return objArr[index];
    }

    @Override
    public final boolean isEmpty() {
        return this.size() == 0;
    }

    @Override
    public final Set keySet() {
        MapSetView view = this.keySetView;
        if (view != null) {
            return view;
        }
        MapSetView newView = new MapSetView(this, (byte) 1);
        this.keySetView = newView;
        return newView;
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        if (this.isUninitialized()) {
            if (!this.isUninitialized()) {
                Preconditions.fail("Arrays already allocated");
                return null;
            }
            // First put. The table gets the next power of two strictly above the expected size, at
            // least 4, while the entry arrays get exactly the expected size. With 8: iMax is 9,
            // the highest one bit is 8, doubled to 16; that gives 16 buckets, mask bits of 32
            // minus the leading zeros of 15, which is 4, and arrays of length 8.
            int i = this.metadata;
            int iMax = Math.max(i + 1, 2);
            int iHighestOneBit = Integer.highestOneBit(iMax);
            if (iMax > ((int) (1.0d * iHighestOneBit))) {
                iHighestOneBit <<= 1;
                if (iHighestOneBit <= 0) {
                    iHighestOneBit = 1073741824;
                }
            }
            int iMax2 = Math.max(4, iHighestOneBit);
            Object newTable = NalUtil.createTable(iMax2);
            int i2 = iMax2 - 1;
            int iNumberOfLeadingZeros = 32 - Integer.numberOfLeadingZeros(i2);
            // Replaces the expected size in the low bits with the table's bit count, which
            // tableMask reads back.
            this.metadata = NalUtil.maskCombine(this.metadata, iNumberOfLeadingZeros, 31);
            this.table = newTable;
            this.hashes = new int[i];
            this.keys = new Object[i];
            this.values = new Object[i];
        }
        Map delegate = getDelegate();
        if (delegate != null) {
            return delegate.put(obj, obj2);
        }
        int[] iArr = this.getHashes();
        Object[] objArr = this.getKeys();
        Object[] objArrGetValues = this.getValues();
        // i3 is the slot the new entry takes; i4 = i3 + 1 is the link value that points to it.
        int i3 = this.size;
        int i4 = i3 + 1;
        int hash = MetadataParser.smearedHash(obj);
        int iTableMask = this.tableMask();
        int i5 = hash & iTableMask;
        Object obj3 = this.table;
        obj3.getClass();
        int bucket = NalUtil.tableGet(i5, obj3);
        int i6 = 2;
        // Non-empty bucket: walk the chain, comparing the stored high hash bits first and calling
        // equals only when they match.
        if (bucket != 0) {
            int i7 = ~iTableMask;
            int i8 = hash & i7;
            int i9 = 0;
            while (true) {
                int i10 = bucket - 1;
                int i11 = iArr[i10];
                if ((i11 & i7) == i8 && Preferences.objectsEqual(obj, objArr[i10])) {
                    // An existing key gets its value replaced in place; size and the modification
                    // count stay unchanged.
                    Object obj4 = objArrGetValues[i10];
                    objArrGetValues[i10] = obj2;
                    return obj4;
                }
                // The low bits of the entry's hash slot give the next link; i9 counts the entries
                // visited.
                int i12 = i11 & iTableMask;
                i9++;
                if (i12 == 0) {
                    // At the end of a chain of nine or more entries, the LinkedHashMap is sized to
                    // the table and filled in slot order, so iteration order is kept. The new pair
                    // then goes into it.
                    if (i9 >= 9) {
                        // Too many collisions in one bucket: move all entries to a LinkedHashMap delegate
                        Map delegateMap = new LinkedHashMap(this.tableMask() + 1, 1.0f);
                        for (int entry = 0; entry < this.size; entry++) {
                            delegateMap.put(this.getKeys()[entry], this.getValues()[entry]);
                        }
                        this.table = delegateMap;
                        this.hashes = null;
                        this.keys = null;
                        this.values = null;
                        this.metadata += 32;
                        return delegateMap.put(obj, obj2);
                    }
                    // Links must fit under the mask. So the chain tail is pointed at the new entry
                    // only while i4 <= mask; otherwise the table grows and rehashes.
                    if (i4 <= iTableMask) {
                        iArr[i10] = NalUtil.maskCombine(i11, i4, iTableMask);
                    } else {
                        // Growth factor is 4 for tables of up to 32 buckets and 2 after that. A
                        // mask of 15 with 15 entries grows to 64 buckets; a mask of 63 grows to
                        // 128.
                        if (iTableMask < 32) {
                            i6 = 4;
                        }
                        iTableMask = this.resizeTable(iTableMask, (iTableMask + 1) * i6, hash, i3);
                    }
                    break;
                } else {
                    bucket = i12;
                }
            }
        } else if (i4 > iTableMask) {
            if (iTableMask < 32) {
                i6 = 4;
            }
            iTableMask = this.resizeTable(iTableMask, (iTableMask + 1) * i6, hash, i3);
        } else {
            Object obj5 = this.table;
            obj5.getClass();
            NalUtil.tableSet(i5, i4, obj5);
        }
        int length = this.getHashes().length;
        if (i4 > length) {
            // Entry arrays grow by about half and are kept odd: length 8 becomes (4 + 8) | 1 = 13,
            // capped at 1073741823.
            int iMin = Math.min(1073741823, Math.max(1, length >>> 1) + length | 1);
            if (iMin != length) {
                this.hashes = Arrays.copyOf(this.getHashes(), iMin);
                this.keys = Arrays.copyOf(this.getKeys(), iMin);
                this.values = Arrays.copyOf(this.getValues(), iMin);
            }
        }
        // The new entry stores its hash bits above the possibly grown mask, with a zero link
        // because it ends its chain.
        this.getHashes()[i3] = NalUtil.maskCombine(hash, 0, iTableMask);
        this.getKeys()[i3] = obj;
        this.getValues()[i3] = obj2;
        this.size = i4;
        this.metadata += 32;
        return null;
    }

    @Override
    public final Object remove(Object obj) {
        Map delegate = getDelegate();
        if (delegate != null) {
            return delegate.remove(obj);
        }
        Object objRemoveEntry = removeEntry(obj);
        // ABSENT is turned into null here, so the return value alone cannot tell a missing key
        // from a null value.
        return objRemoveEntry == ABSENT ? null : objRemoveEntry;
    }

    @Override
    public final int size() {
        Map delegate = getDelegate();
        return delegate != null ? delegate.size() : this.size;
    }

    @Override
    public final Collection values() {
        MapValuesView view = this.valuesView;
        if (view != null) {
            return view;
        }
        MapValuesView newView = new MapValuesView(this, (byte) 1);
        this.valuesView = newView;
        return newView;
    }

    /**
     * table doubles as the delegate slot, so an instanceof test tells the two modes apart.
     */
    public final Map getDelegate() {
        Object obj = this.table;
        if (obj instanceof Map) {
            return (Map) obj;
        }
        return null;
    }

    /**
     * A null table means no arrays exist yet; metadata then holds the expected size.
     */
    public final boolean isUninitialized() {
        return this.table == null;
    }

    public final int[] getHashes() {
        int[] iArr = this.hashes;
        iArr.getClass();
        return iArr;
    }

    public final Object[] getKeys() {
        Object[] objArr = this.keys;
        objArr.getClass();
        return objArr;
    }

    public final Object[] getValues() {
        Object[] objArr = this.values;
        objArr.getClass();
        return objArr;
    }

    /**
     * Returns the entry's slot, or -1 if it is absent or nothing is allocated. This is the same
     * chain walk as put, without changing anything.
     */
    public final int indexOf(Object obj) {
        if (isUninitialized()) {
            return -1;
        }
        int hash = MetadataParser.smearedHash(obj);
        int iTableMask = tableMask();
        Object table = this.table;
        table.getClass();
        int bucket = NalUtil.tableGet(hash & iTableMask, table);
        if (bucket == 0) {
            return -1;
        }
        int hashMask = ~iTableMask;
        int maskedHash = hash & hashMask;
        do {
            int entryIndex = bucket - 1;
            int entryHash = this.getHashes()[entryIndex];
            if ((entryHash & hashMask) == maskedHash && Preferences.objectsEqual(obj, this.getKeys()[entryIndex])) {
                return entryIndex;
            }
            // Follow the link; zero ends the chain.
            bucket = entryHash & iTableMask;
        } while (bucket != 0);
        return -1;
    }

    // Rehashes every bucket chain into a new table of the given capacity and returns the new mask.
    public final int resizeTable(int oldMask, int newCapacity, int hash, int newEntryIndex) {
        // newCapacity is a power of two. hash and newEntryIndex belong to the entry being added.
        Object newTable = NalUtil.createTable(newCapacity);
        int newMask = newCapacity - 1;
        // The new entry is placed in its bucket first. The rehashed old entries are then pushed in
        // front of it, which leaves it at its chain's tail; put writes its hash slot afterwards.
        if (newEntryIndex != 0) {
            NalUtil.tableSet(hash & newMask, newEntryIndex + 1, newTable);
        }
        Object oldTable = this.table;
        oldTable.getClass();
        int[] hashes = this.getHashes();
        int bucketIndex = 0;
        while (bucketIndex <= oldMask) {
            int bucket = NalUtil.tableGet(bucketIndex, oldTable);
            while (bucket != 0) {
                int entryIndex = bucket - 1;
                int storedHash = hashes[entryIndex];
                // Stored slots keep only the hash bits above oldMask, so the old bucket index
                // supplies the rest. With oldMask 15, high bits 0x30 and bucket 5, this gives
                // 0x35, which lands in bucket 53 of a 64-bucket table.
                int entryHash = (storedHash & (~oldMask)) | bucketIndex;
                int newBucket = entryHash & newMask;
                int next = NalUtil.tableGet(newBucket, newTable);
                // Each entry becomes the head of its new bucket, with its link pointing at the
                // previous head.
                NalUtil.tableSet(newBucket, bucket, newTable);
                hashes[entryIndex] = NalUtil.maskCombine(entryHash, next, newMask);
                // The old next link is taken from the value saved before the slot was overwritten.
                bucket = storedHash & oldMask;
            }
            bucketIndex++;
        }
        this.table = newTable;
        int iNumberOfLeadingZeros = 32 - Integer.numberOfLeadingZeros(newMask);
        this.metadata = NalUtil.maskCombine(this.metadata, iNumberOfLeadingZeros, 31);
        return newMask;
    }

    /**
     * Moves the last entry into slot index and repoints the one link that named it, whether bucket
     * head or predecessor, from size to index+1. mask is the current mask, and size must still
     * count the removed entry.
     */
    public final void moveLastAndRemove(int index, int mask) {
        Object table = this.table;
        table.getClass();
        int[] hashes = this.getHashes();
        Object[] keys = this.getKeys();
        Object[] values = this.getValues();
        int iSize = this.size();
        int lastIndex = iSize - 1;
        if (index < lastIndex) {
            Object movedKey = keys[lastIndex];
            keys[index] = movedKey;
            values[index] = values[lastIndex];
            keys[lastIndex] = null;
            values[lastIndex] = null;
            hashes[index] = hashes[lastIndex];
            hashes[lastIndex] = 0;
            // The moved entry's bucket is found by rehashing its key. Either that bucket's head or
            // a link further along its chain equals iSize, the old last slot plus one.
            int hash = MetadataParser.smearedHash(movedKey) & mask;
            int bucket = NalUtil.tableGet(hash, table);
            if (bucket == iSize) {
                NalUtil.tableSet(hash, index + 1, table);
                return;
            }
            while (true) {
                int entryIndex = bucket - 1;
                int entryHash = hashes[entryIndex];
                int next = entryHash & mask;
                if (next == iSize) {
                    hashes[entryIndex] = NalUtil.maskCombine(entryHash, index + 1, mask);
                    return;
                }
                bucket = next;
            }
        } else {
            // Removing the last slot only needs clearing, since no link points elsewhere.
            keys[index] = null;
            values[index] = null;
            hashes[index] = 0;
        }
    }

    /**
     * Returns the removed value, or ABSENT. NalUtil.removeFromTable is given the table, hashes and
     * keys and returns the slot, or -1.
     */
    public final Object removeEntry(Object obj) {
        if (isUninitialized()) {
            return ABSENT;
        }
        int iTableMask = tableMask();
        Object obj2 = this.table;
        obj2.getClass();
        int[] iArr = this.getHashes();
        Object[] objArr = this.getKeys();
        int index = NalUtil.removeFromTable(obj, null, iTableMask, obj2, iArr, objArr, null);
        if (index == -1) {
            return ABSENT;
        }
        Object[] objArr2 = this.getValues();
        // The value is read before moveLastAndRemove reuses the slot for the last entry.
        Object obj3 = objArr2[index];
        this.moveLastAndRemove(index, iTableMask);
        this.size--;
        this.metadata += 32;
        return obj3;
    }

    // The fields are transient, so the entries are written as a count and then key, value pairs.
    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.defaultWriteObject();
        stream.writeInt(size());
        for (Object entry : entrySet()) {
            stream.writeObject(((Map.Entry) entry).getKey());
            stream.writeObject(((Map.Entry) entry).getValue());
        }
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
        int count = stream.readInt();
        // The expected size, as create() sets it before the first put.
        this.metadata = Math.min(Math.max(count, 1), 1073741823);
        // table is transient and null after defaultReadObject, so the first put allocates arrays
        // sized to count. A count of 0 leaves the map unallocated with an expected size of 1.
        for (int i = 0; i < count; i++) {
            put(stream.readObject(), stream.readObject());
        }
    }
}
