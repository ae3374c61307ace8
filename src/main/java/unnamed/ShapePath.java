package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A piece of outline in its own coordinates: lines and arcs from (0, startY) to (endX, endY), and
 * the shadow-angle turns along it.
 */
public final class ShapePath {
    public float startY;
    public float endX;
    public float endY;
    public float currentShadowAngle;
    public float endShadowAngle;
    // Each operation is {0, x, y} for a line or {1, left, top, right, bottom, start, sweep} for an arc.
    public final List<float[]> operations = new ArrayList<>();
    public final List<float[]> shadowOperations = new ArrayList<>();

    public ShapePath() {
        reset(0.0f, 270.0f, 0.0f);
    }

    public void reset(float startY, float shadowStartAngle, float shadowSweepAngle) {
        this.startY = startY;
        this.endX = 0.0f;
        this.endY = startY;
        this.currentShadowAngle = shadowStartAngle;
        this.endShadowAngle = (shadowStartAngle + shadowSweepAngle) % 360.0f;
        operations.clear();
        shadowOperations.clear();
    }

    public void lineTo(float x, float y) {
        operations.add(new float[] {0, x, y});
        shadowOperations.add(new float[] {endX, endY, x, y});
        endX = x;
        endY = y;
    }

    public void addArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
        operations.add(new float[] {1, left, top, right, bottom, startAngle, sweepAngle});
        double end = Math.toRadians(startAngle + sweepAngle);
        endX = (left + right) * 0.5f + (right - left) * 0.5f * (float) Math.cos(end);
        endY = (top + bottom) * 0.5f + (bottom - top) * 0.5f * (float) Math.sin(end);
        currentShadowAngle = (startAngle + sweepAngle + 90.0f) % 360.0f;
    }

    // Records a turn of the shadow to the given angle, if it is not there already.
    public void addShadowOperation(float angle) {
        if (currentShadowAngle != angle) {
            shadowOperations.add(new float[] {currentShadowAngle, angle});
            currentShadowAngle = angle;
        }
    }

    // Adds the operations to path, continuing its contour, with transform applied.
    public void applyToPath(Matrix transform, Path path) {
        Matrix inverse = new Matrix();
        transform.invert(inverse);
        path.transform(inverse);
        for (float[] op : operations) {
            if (op[0] == 0) {
                path.lineTo(op[1], op[2]);
            } else {
                path.arcTo(new RectF(op[1], op[2], op[3], op[4]), op[5], op[6], false);
            }
        }
        path.transform(transform);
    }
}
