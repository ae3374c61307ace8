package unnamed;

/** The context in which the generic types of collected members are resolved. */
public interface CallTarget {
}
