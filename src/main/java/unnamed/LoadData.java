package unnamed;

/**
 * What a model loader produces: the cache key of the model and the data or fetcher for it.
 */
public final class LoadData {
    public final Key sourceKey;
    public final Object fetcher;

    public LoadData(Key sourceKey, Object fetcher) {
        this.sourceKey = sourceKey;
        this.fetcher = fetcher;
    }
}
