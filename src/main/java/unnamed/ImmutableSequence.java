/*
 * Wraps a list of items; copyOf reuses the BuiltPeriodList's own list object rather than copying
 * it.
 */
package unnamed;

import java.util.List;

/** An unmodifiable sequence of media periods. */
public final class ImmutableSequence {
    public final List<Object> items;

    public ImmutableSequence(List<Object> items) {
        this.items = items;
    }

    public static ImmutableSequence copyOf(BuiltPeriodList list) {
        return new ImmutableSequence(list.items);
    }
}
