package unnamed;

/** Writes type ids for the tree nodes. */
public class TypeHandler {
}
