package unnamed;

/** Names the class whose annotations are mixed into those of a target class. */
public interface TypeResolver {
    /** The mix-in class for target, or null when there is none. */
    Class resolve(Class target);
}
