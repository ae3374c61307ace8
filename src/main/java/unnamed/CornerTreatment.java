package unnamed;

/**
 * A rounded corner: a quarter circle from the edge before it to the edge after it, built in the
 * corner's own coordinates with the corner point at the origin.
 */
public class CornerTreatment {
    public void getCornerPath(ShapePath shapePath, float interpolation, float size) {
        float radius = size * interpolation;
        shapePath.reset(radius, 180.0f, 90.0f);
        shapePath.addArc(0.0f, 0.0f, 2.0f * radius, 2.0f * radius, 180.0f, 90.0f);
    }
}
