package unnamed;

/** Reads the JSON settings of classes and members from their annotations. */
public abstract class AnnotationIntrospector extends IntrospectorBase {
    protected AnnotationIntrospector() {
        super((byte) 0);
    }
}
