package unnamed;

import android.graphics.Matrix;

import java.util.List;

/**
 * The shadow pieces of one corner or edge, and where they go in the shape.
 */
public final class TransformedShadowOperation extends ShadowOperation {
    public final List operations;
    public final Matrix transform;

    public TransformedShadowOperation(List operations, Matrix transform) {
        this.operations = operations;
        this.transform = transform;
    }
}
