package unnamed;

/** The context in which the generic types of collected constructors are resolved. */
public interface FactoryRef {
}
