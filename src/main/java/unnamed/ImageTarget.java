package unnamed;

/**
 * A loaded image resource.
 */
public interface ImageTarget {
}
