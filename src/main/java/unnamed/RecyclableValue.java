/*
 * Boxes an object in an instance polled from a shared ArrayDeque under its lock, or in a new one
 * when the deque is empty. Equality and hash code defer entirely to the boxed value, so two boxes
 * of equal values match as map keys.
 */
package unnamed;

import java.util.ArrayDeque;

public final class RecyclableValue {
  public static final ArrayDeque<RecyclableValue> pool = new ArrayDeque<>(0);

  public Object value;

  public static RecyclableValue obtain(Object value) {
    RecyclableValue recycleKey;
    synchronized (pool) {
      recycleKey = pool.poll();
    }
    if (recycleKey == null) {
      recycleKey = new RecyclableValue();
    }
    recycleKey.value = value;
    return recycleKey;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof RecyclableValue) {
      RecyclableValue other = (RecyclableValue) o;
      return value.equals(other.value);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return value.hashCode();
  }
}
