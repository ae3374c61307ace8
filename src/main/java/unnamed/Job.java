package unnamed;

/**
 * An Rx scheduled job: the work a pool worker runs.
 */
public interface Job extends Runnable {
}
