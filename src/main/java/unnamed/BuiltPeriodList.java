/*
 * Holds a snapshot of media period objects that cannot be changed through this list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A finished, unmodifiable list of media periods. */
public final class BuiltPeriodList {
    public final List<Object> items;

    public BuiltPeriodList(List<Object> items) {
        // Copying first means later changes to the caller's list do not show here; a null argument
        // throws NullPointerException.
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public Object get(int index) {
        return items.get(index);
    }
}
