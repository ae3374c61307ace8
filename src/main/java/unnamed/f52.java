package unnamed;

/** The type a reader produces. */
public class f52 {
    public final Class p;

    public f52(Class p) {
        this.p = p;
    }
}
