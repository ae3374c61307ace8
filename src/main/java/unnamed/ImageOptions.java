package unnamed;

/**
 * Options of an image request: the disk cache strategy and an optional circle crop.
 */
public class ImageOptions {
    public CacheStrategy cacheStrategy;
    public CircleTransform transform;

    public ImageOptions diskCacheStrategy(CacheStrategy strategy) {
        this.cacheStrategy = strategy;
        return this;
    }

    public static ImageOptions transformOf(CircleTransform transform) {
        ImageOptions options = new ImageOptions();
        options.transform = transform;
        return options;
    }

    /** Copies the set options of other onto this one. */
    ImageOptions merge(ImageOptions other) {
        if (other.cacheStrategy != null) {
            cacheStrategy = other.cacheStrategy;
        }
        if (other.transform != null) {
            transform = other.transform;
        }
        return this;
    }
}
