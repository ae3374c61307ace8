package unnamed;

/**
 * Told when a load job completes or is cancelled.
 */
public interface JobListener {
}
