package unnamed;

/** Auto-detection settings an annotation declares; EMPTY when none. */
public final class PropertyFlags {
    public static final PropertyFlags EMPTY = new PropertyFlags();
}
