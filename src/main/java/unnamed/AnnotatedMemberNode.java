package unnamed;

/** An annotated field, method or constructor. */
public abstract class AnnotatedMemberNode extends AnnotatedNode {
}
