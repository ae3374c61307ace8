package unnamed;

/**
 * A function of no arguments.
 */
public interface de0 {
    Object b();
}
