package unnamed;

/**
 * Coordinates emoji processing for the app.
 */
public final class ServiceCoordinator {
}
