package unnamed;

/**
 * Base of a function object, keeping how many arguments it takes.
 */
public abstract class dh1 {
    public final int arity;

    public dh1(int arity) {
        this.arity = arity;
    }
}
