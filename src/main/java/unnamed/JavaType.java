package unnamed;

/** The type a reader produces. */
public class JavaType {
    public final Class rawClass;

    public JavaType(Class p) {
        this.rawClass = p;
    }
}
