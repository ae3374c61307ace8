package unnamed;

/** Builds primitive arrays of one element type. */
public abstract class ArrayCreator {
    /** A new array of the given length. */
    public abstract Object newArray(int length);
}
