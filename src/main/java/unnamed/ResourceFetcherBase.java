package unnamed;

/**
 * Builds a model loader from the loader factory, and supplies the object it loads through.
 */
public interface ResourceFetcherBase {
    MediaSourceFactory buildLoader(DataLoader factory);

    Object get();
}
