package unnamed;

/**
 * Makes a value on request, such as the list a lazy holder keeps.
 */
public interface ListProvider {
    Object getList();
}
