package unnamed;

/**
 * A loaded resource as the engine holds it, and whether it may stay in the memory cache.
 */
public final class ResourceHolder {
    public final ImageTarget resource;
    public final boolean isMemoryCacheable;

    public ResourceHolder(ImageTarget resource, boolean isMemoryCacheable) {
        this.resource = resource;
        this.isMemoryCacheable = isMemoryCacheable;
    }
}
