package unnamed;

/** Builds primitive arrays of one element type. */
public abstract class ag {
    /** A new array of the given length. */
    public abstract Object a(int length);
}
