/*
 * Wraps the raw Class whose annotations this node represents.
 */
package unnamed;

/** An annotated class. */
public class AnnotatedClassNode extends AnnotatedNode {
    public final Class rawType;

    public AnnotatedClassNode(Class rawType) {
        this.rawType = rawType;
    }
}
