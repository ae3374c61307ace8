package unnamed;

/**
 * What a model loader produces: the cache key of the model and the data or fetcher for it.
 */
public final class LoadData {
    public final xr0 sourceKey;
    public final Object fetcher;

    public LoadData(xr0 sourceKey, Object fetcher) {
        this.sourceKey = sourceKey;
        this.fetcher = fetcher;
    }
}
