package unnamed;

/**
 * A layout that hosts constraint widgets.
 */
public interface ConstraintHost {
}
