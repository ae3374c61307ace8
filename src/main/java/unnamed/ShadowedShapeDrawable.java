/*
 * Draws a filled outline of a ShapeAppearance. On each draw the shape builder computes the path
 * for the current bounds at scale 1, with a listener that refers back to this drawable, and the
 * path is then filled with fillPaint. Alpha and colour filter changes go to that paint and
 * invalidate the drawable, so the next draw uses them.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.BitSet;

/**
 * Fills a shape with a colour, keeping the shadow pieces of its four corners and four edges.
 */
public final class ShadowedShapeDrawable extends Drawable {
    public final BitSet incompatibleShadowOps = new BitSet(8);
    public final ShadowOperation[] cornerShadowOperations = new ShadowOperation[4];
    public final ShadowOperation[] edgeShadowOperations = new ShadowOperation[4];
    public final ShapeAppearance shapeAppearance;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ShapeBuilder builder = new ShapeBuilder();
    private final Path path = new Path();

    public ShadowedShapeDrawable(ShapeAppearance shapeAppearance, int color) {
        this.shapeAppearance = shapeAppearance;
        fillPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        // The path is recomputed from getBounds() on every draw, so a change of bounds needs no
        // extra step. The same Path object is reused each time.
        builder.calculatePath(shapeAppearance, 1.0f, new RectF(getBounds()), new ShapePathListener(this), path);
        canvas.drawPath(path, fillPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the colour or alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
