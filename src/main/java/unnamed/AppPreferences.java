package unnamed;

import java.util.ArrayList;
import java.util.function.Predicate;

/** Filters collections. */
public final class AppPreferences {
    /** The items of an Iterable that the predicate accepts, in order. */
    public static Object filter(Object items, Predicate predicate) {
        ArrayList<Object> kept = new ArrayList<>();
        for (Object item : (Iterable) items) {
            if (predicate.test(item)) {
                kept.add(item);
            }
        }
        return kept;
    }
}
