package unnamed;

/**
 * Builds a model loader from the loader factory it is given.
 */
public interface LoaderProvider {
    MediaSourceFactory createDecoder(LoadContext context);
}
