package unnamed;

/**
 * Disk cache strategy of an image request. DATA keeps the decoded source data; the shrunk name b
 * is the same instance.
 */
public class CacheStrategy {
    public static final CacheStrategy DATA = new CacheStrategy();
    public static final CacheStrategy b = DATA;
}
