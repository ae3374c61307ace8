package unnamed;

import java.lang.reflect.Type;

/** Resolves member types against one type and the type arguments it binds. */
public final class BasicCallTarget implements CallTarget {
    public final TypeDescriptor type;
    public final Type[] bindings;
    public final byte kind;

    public BasicCallTarget(TypeDescriptor type, Type[] bindings, byte kind) {
        this.type = type;
        this.bindings = bindings;
        this.kind = kind;
    }
}
