/*
 * A read-only list view over the entries array; AbstractList rejects add and set, and later writes
 * to the array show through the list.
 */
package unnamed;

import java.util.AbstractList;

/** An unmodifiable list of metadata entries. */
public final class EntryList extends AbstractList<Object> {
    public final Object[] entries;

    public EntryList(Object[] entries) {
        this.entries = entries;
    }

    @Override
    public Object get(int index) {
        return entries[index];
    }

    @Override
    public int size() {
        return entries.length;
    }
}
