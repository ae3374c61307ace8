package unnamed;

/** A class, member or parameter whose annotations are read. */
public abstract class AnnotatedNode {
}
