package unnamed;

/**
 * Makes values of the class it is bound to.
 */
public interface TypeFactory {
}
