package unnamed;

/** Setter settings an annotation declares; EMPTY when none. */
public final class PropertySettings {
    public static final PropertySettings EMPTY = new PropertySettings();
}
