package unnamed;

/**
 * Told of each corner and edge of a built outline, for the drawable that owns the shadows.
 */
public final class ShapePathListener {
    public final Object owner;

    public ShapePathListener(Object owner) {
        this.owner = owner;
    }
}
