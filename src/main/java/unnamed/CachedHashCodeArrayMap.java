/*
 * Stores entries in two parallel ArrayLists of keys and values and finds keys by linear search.
 * equals, hashCode and toString walk indexes up to mSize, so mSize must match the entry count for
 * them to see every entry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A small map kept as two parallel arrays, read by index; mSize is its entry count.
 */
public final class CachedHashCodeArrayMap {
    public int mSize;
    private final ArrayList<Object> keys = new ArrayList<>();
    private final ArrayList<Object> values = new ArrayList<>();

    public Object keyAt(int index) {
        return keys.get(index);
    }

    public Object valueAt(int index) {
        return values.get(index);
    }

    public boolean containsKey(Object key) {
        return keys.contains(key);
    }

    public Object getOrDefault(Object key, Object defaultValue) {
        // indexOf finds the first equal key, so if a key appears twice, a later value is never
        // returned here.
        int index = keys.indexOf(key);
        return index < 0 ? defaultValue : values.get(index);
    }

    // Equal when both hold the same keys with equal values, in any order.
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CachedHashCodeArrayMap)) {
            return false;
        }
        CachedHashCodeArrayMap other = (CachedHashCodeArrayMap) o;
        // With equal sizes, finding each of this map's distinct keys in the other is enough.
        if (other.mSize != mSize) {
            return false;
        }
        for (int i = 0; i < mSize; i++) {
            // containsKey is checked first because getOrDefault with a null default gives null
            // both for a missing key and for a key mapped to null.
            if (!other.containsKey(keys.get(i)) || !Objects.equals(values.get(i), other.getOrDefault(keys.get(i), null))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        for (int i = 0; i < mSize; i++) {
            // Summing key hash XOR value hash over the entries makes the result independent of
            // order, which matches equals.
            hash += Objects.hashCode(keys.get(i)) ^ Objects.hashCode(values.get(i));
        }
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < mSize; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            // Prints as {a=1, b=2}.
            sb.append(keys.get(i)).append('=').append(values.get(i));
        }
        return sb.append('}').toString();
    }
}
