package unnamed;

/**
 * Counts the child views of a list.
 */
public interface ItemCounter {
    int getItemCount();
}
