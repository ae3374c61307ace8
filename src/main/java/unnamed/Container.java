package unnamed;

/**
 * The host whose children a focus-order comparator sorts.
 */
public interface Container {
}
