/*
 * Copies a sequence's elements into a new ArrayList, in iteration order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Sequence helpers.
 */
public final class SequenceUtils {
    private SequenceUtils() {
    }

    /**
     * Drains a fresh iterator, so an empty sequence gives an empty list.
     */
    public static List toList(ItemSequence sequence) {
        ArrayList list = new ArrayList();
        Iterator it = sequence.iterator();
        while (it.hasNext()) {
            list.add(it.next());
        }
        return list;
    }
}
