/*
 * Holds a size and a treatment for each of a shape's four corners.
 */
package unnamed;

/**
 * The corner sizes and corner treatments of a shape.
 */
public final class ShapeAppearance {
    public final CornerSize topRightCornerSize;
    public final CornerSize topLeftCornerSize;
    public final CornerSize bottomLeftCornerSize;
    public final CornerSize bottomRightCornerSize;
    public final CornerTreatment topRightCorner;
    public final CornerTreatment topLeftCorner;
    public final CornerTreatment bottomLeftCorner;
    public final CornerTreatment bottomRightCorner;

    // All four corners alike.
    public ShapeAppearance(CornerTreatment corner, CornerSize size) {
        // All four size fields refer to the one CornerSize passed in, and all four treatments to
        // the one CornerTreatment; nothing is copied.
        this.topRightCornerSize = size;
        this.topLeftCornerSize = size;
        this.bottomLeftCornerSize = size;
        this.bottomRightCornerSize = size;
        this.topRightCorner = corner;
        this.topLeftCorner = corner;
        this.bottomLeftCorner = corner;
        this.bottomRightCorner = corner;
    }
}
