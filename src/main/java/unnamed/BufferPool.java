package unnamed;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.TreeMap;

/**
 * A pool of byte arrays by length. acquire hands out the smallest pooled array at least as long
 * as asked, or a new one; release and put give an array back.
 */
public class BufferPool {
    private final TreeMap<Integer, ArrayDeque<byte[]>> pooled = new TreeMap<>();

    public synchronized Object acquire(int size, Class type) {
        Map.Entry<Integer, ArrayDeque<byte[]>> entry = pooled.ceilingEntry(size);
        if (entry == null) {
            return new byte[size];
        }
        byte[] array = entry.getValue().poll();
        if (entry.getValue().isEmpty()) {
            pooled.remove(entry.getKey());
        }
        return array;
    }

    public synchronized void release(byte[] array) {
        pooled.computeIfAbsent(array.length, length -> new ArrayDeque<>()).push(array);
    }

    public void put(byte[] array) {
        release(array);
    }
}
