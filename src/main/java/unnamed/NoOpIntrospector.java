package unnamed;

/** An introspector that finds nothing: every lookup keeps the base's "no information" answer. */
public abstract class NoOpIntrospector extends IntrospectorBase {
    protected NoOpIntrospector() {
        super((byte) 0);
    }
}
