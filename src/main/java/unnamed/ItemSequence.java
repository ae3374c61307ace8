package unnamed;

import java.util.Iterator;

/**
 * A sequence of items, read through its iterator.
 */
public interface ItemSequence {
    Iterator iterator();
}
