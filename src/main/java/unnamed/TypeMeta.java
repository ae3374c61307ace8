package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** A possibly generic type whose supertypes the field collection walks. */
public class TypeMeta extends TypeDescriptor {
    public final Type type;

    public TypeMeta(Type type) {
        super(type instanceof ParameterizedType ? (Class) ((ParameterizedType) type).getRawType() : (Class) type);
        this.type = type;
    }

    /** The generic superclass; null for Object, interfaces and primitives. */
    public TypeMeta getSuperType() {
        Type superType = rawClass.getGenericSuperclass();
        return superType == null ? null : new TypeMeta(superType);
    }

    /** The type arguments this type binds; none for a raw type. */
    public Type[] getBindings() {
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : new Type[0];
    }
}
