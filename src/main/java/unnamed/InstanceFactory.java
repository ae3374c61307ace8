package unnamed;

/**
 * Makes a new object for a pool when the pool holds none.
 */
public interface InstanceFactory {
    Object create();
}
