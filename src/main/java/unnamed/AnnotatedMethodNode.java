package unnamed;

/** An annotated method. */
public class AnnotatedMethodNode extends AnnotatedMemberNode {
}
