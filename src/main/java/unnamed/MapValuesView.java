/*
 * A values collection backed directly by the map: size and clear go to it, and iteration reuses
 * MapSetView's kind 2 iterator, including its remove.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;

/**
 * A live view of the values of a CompactHashMap.
 */
public final class MapValuesView extends AbstractCollection {
    public final CompactHashMap map;

    public MapValuesView(CompactHashMap map, byte kind) {
        this.map = map;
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
        return new MapSetView(map, (byte) 2).iterator();
    }
}
