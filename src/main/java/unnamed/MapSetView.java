package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * A live view of a CompactHashMap: kind 0 its entries, 1 its keys, 2 (for the values view) its
 * values. Removing through the iterator removes from the map.
 */
public final class MapSetView extends AbstractSet {
    public final CompactHashMap map;
    public final byte kind;

    public MapSetView(CompactHashMap map, byte kind) {
        this.map = map;
        this.kind = kind;
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public Iterator iterator() {
        Map delegate = map.getDelegate();
        if (delegate != null) {
            return kind == 0 ? delegate.entrySet().iterator() : kind == 1 ? delegate.keySet().iterator()
                    : delegate.values().iterator();
        }
        return new Iterator() {
            int next;
            int last = -1;

            @Override
            public boolean hasNext() {
                return next < map.size;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                last = next++;
                Object key = map.getKeys()[last];
                Object value = map.getValues()[last];
                return kind == 0 ? new AbstractMap.SimpleImmutableEntry(key, value) : kind == 1 ? key : value;
            }

            // Removing moves the last entry into the freed slot, so that slot is visited next.
            @Override
            public void remove() {
                if (last < 0) {
                    throw new IllegalStateException();
                }
                map.remove(map.getKeys()[last]);
                next = last;
                last = -1;
            }
        };
    }
}
