package unnamed;

import java.util.ArrayList;

/**
 * Kotlin listOfNotNull: the non-null elements, in order.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * Returns a new raw ArrayList. An empty array gives an empty list, and a null array throws
     * NullPointerException in the loop.
     */
    public static ArrayList listOfNotNull(Object[] items) {
        ArrayList list = new ArrayList();
        for (Object item : items) {
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }
}
