package unnamed;

/** Object id settings an annotation declares; EMPTY when none. */
public final class ObjectIdSettings {
    public static final ObjectIdSettings EMPTY = new ObjectIdSettings();
}
