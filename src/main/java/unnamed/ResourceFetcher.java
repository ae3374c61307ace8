package unnamed;

/**
 * Fetches the data of one resource.
 */
public interface ResourceFetcher {
}
