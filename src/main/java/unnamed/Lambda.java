package unnamed;

/**
 * Base of a function object, keeping how many arguments it takes.
 */
public abstract class Lambda {
    public final int arity;

    public Lambda(int arity) {
        this.arity = arity;
    }
}
