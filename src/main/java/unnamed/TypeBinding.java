/*
 * An immutable pairing of a Class with a TypeFactory; it has no behaviour.
 */
package unnamed;

public final class TypeBinding {
    public final Class type;
    public final TypeFactory factory;

    public TypeBinding(Class type, TypeFactory factory) {

        this.type = type;
        this.factory = factory;
    };
}
