package unnamed;

/** A Java type as the JSON mapping sees it. */
public class TypeDescriptor {
    public final Class rawClass;

    public TypeDescriptor(Class rawClass) {
        this.rawClass = rawClass;
    }

    public static TypeDescriptor forClass(Class cls) {
        return new TypeDescriptor(cls);
    }
}
