/*
 * Exposes an array as a read-only List. AbstractList makes add, set and remove throw
 * UnsupportedOperationException. The array reference is kept as given.
 */
package unnamed;

import java.util.AbstractList;

/** An unmodifiable list. */
public final class TaskList extends AbstractList<Object> {
    public final Object[] items;

    public TaskList(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
