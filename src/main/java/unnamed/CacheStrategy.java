package unnamed;

/**
 * Disk cache strategy of an image request. DATA keeps the decoded source data.
 */
public class CacheStrategy {
    public static final CacheStrategy DATA = new CacheStrategy();
}
