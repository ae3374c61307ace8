/*
 * Builds a closed outline Path for a rectangle from four corner treatments and the straight edges
 * between them, reusing preallocated Path, Matrix and array scratch objects on each call.
 * calculatePath first places each corner's ShapePath with a translate-and-rotate matrix at its
 * rectangle corner. It also derives an edge matrix at the point where that corner ends. It then
 * walks the corners in order, appending each corner and then the following edge to the output
 * path, and records shadow operations on the listener's drawable. Edges that intersect a corner
 * are diverted to a separate path that is merged by union at the end. The layout constructors fill
 * the same Object fields with views, so the casts in calculatePath work only on an instance made
 * by the no-argument constructor.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.BitSet;

public final class ShapeBuilder {
    public final Object cornerPaths;
    public final Object cornerTransforms;
    public final Object edgeTransforms;
    public final Object cornerPoint;
    public final Object overlappedEdgePath;
    public final Object boundsPath;
    public final Object edgePath;
    public final Object scratch;
    public final Object scratch2;
    public final Object edgeScratchPath;
    public final Object cornerScratchPath;

    public ShapeBuilder() {
        // Holds one ShapePath, one corner matrix and one edge matrix per corner, indexed 0
        // top-right, 1 bottom-right, 2 bottom-left and 3 top-left, as calculatePath maps them.
        this.cornerPaths = new ShapePath[4];
        this.cornerTransforms = new Matrix[4];
        this.edgeTransforms = new Matrix[4];
        this.cornerPoint = new PointF();
        this.overlappedEdgePath = new Path();
        this.boundsPath = new Path();
        this.edgePath = new ShapePath();
        // These two-element point buffers for Matrix.mapPoints are reused for every mapped point,
        // so calculatePath allocates no arrays for them.
        this.scratch = new float[2];
        this.scratch2 = new float[2];
        this.edgeScratchPath = new Path();
        this.cornerScratchPath = new Path();
        for (int i = 0; i < 4; i++) {
            ((ShapePath[]) this.cornerPaths)[i] = new ShapePath();
            ((Matrix[]) this.cornerTransforms)[i] = new Matrix();
            ((Matrix[]) this.edgeTransforms)[i] = new Matrix();
        }
    }

    // Builds the outline of the shape inside bounds into path; corners and edges are also reported to listener.
    public final void calculatePath(ShapeAppearance shapeAppearance, float interpolation, RectF bounds, ShapePathListener listener, Path path) {
        Matrix[] edgeTransforms = (Matrix[]) this.edgeTransforms;
        float[] scratch = (float[]) this.scratch;
        ShapePath[] cornerPaths = (ShapePath[]) this.cornerPaths;
        Matrix[] cornerTransforms = (Matrix[]) this.cornerTransforms;
        // The output path is rewound and fully rebuilt, and the overlap and bounds paths are
        // cleared, so nothing carries over from an earlier call on this shared scratch.
        path.rewind();
        Path overlappedEdgePath = (Path) this.overlappedEdgePath;
        overlappedEdgePath.rewind();
        Path boundsPath = (Path) this.boundsPath;
        boundsPath.rewind();
        // boundsPath holds just the rectangle and is used for the difference taken when an edge
        // overlaps a corner.
        boundsPath.addRect(bounds, Path.Direction.CW);
        for (int index = 0; index < 4; index++) {
            PointF cornerPoint = (PointF) this.cornerPoint;
            // Indices run clockwise from the top-right corner; the same mapping picks the size,
            // the treatment and the corner point below.
            CornerSize cornerSize = index != 1 ? index != 2 ? index != 3 ? shapeAppearance.topRightCornerSize : shapeAppearance.topLeftCornerSize : shapeAppearance.bottomLeftCornerSize : shapeAppearance.bottomRightCornerSize;
            CornerTreatment cornerTreatment;
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        cornerTreatment = shapeAppearance.topRightCorner;
                    } else {
                        cornerTreatment = shapeAppearance.topLeftCorner;
                    }
                } else {
                    cornerTreatment = shapeAppearance.bottomLeftCorner;
                }
            } else {
                cornerTreatment = shapeAppearance.bottomRightCorner;
            }
            // The treatment fills this corner's reused ShapePath in a local frame, using the
            // corner size resolved against bounds and passing interpolation through.
            cornerTreatment.getCornerPath(cornerPaths[index], interpolation, cornerSize.getSize(bounds));
            // This rotation turns local +x onto the side that leaves this corner clockwise: index
            // 0 gives 90, 1 gives 180, 2 gives 270 and 3 gives 0 degrees, so for example at
            // top-right the edge runs down the right side.
            float edgeAngle = (index + 1) % 4 * 90;
            cornerTransforms[index].reset();
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        cornerPoint.set(bounds.right, bounds.top);
                    } else {
                        cornerPoint.set(bounds.left, bounds.top);
                    }
                } else {
                    cornerPoint.set(bounds.left, bounds.bottom);
                }
            } else {
                cornerPoint.set(bounds.right, bounds.bottom);
            }
            // Because preRotate follows setTranslate, local points are rotated first and then
            // moved to the corner point.
            cornerTransforms[index].setTranslate(cornerPoint.x, cornerPoint.y);
            cornerTransforms[index].preRotate(edgeAngle);
            ShapePath cornerPath = cornerPaths[index];
            // The corner path's end point, mapped into bounds coordinates, becomes the origin of
            // the edge matrix, so the edge starts exactly where the corner ends.
            scratch[0] = cornerPath.endX;
            scratch[1] = cornerPath.endY;
            cornerTransforms[index].mapPoints(scratch);
            edgeTransforms[index].reset();
            edgeTransforms[index].setTranslate(scratch[0], scratch[1]);
            edgeTransforms[index].preRotate(edgeAngle);
        }
        // This second pass needs every corner matrix from the first pass, because each edge's
        // length depends on where the next corner starts.
        for (int index = 0; index < 4; index++) {
            ShapePath cornerPath = cornerPaths[index];
            // Local (0, startY) is where this corner begins; the first corner opens the contour,
            // and each later corner is joined by a straight line from the previous edge.
            scratch[0] = 0.0f;
            scratch[1] = cornerPath.startY;
            cornerTransforms[index].mapPoints(scratch);
            if (index == 0) {
                path.moveTo(scratch[0], scratch[1]);
            } else {
                path.lineTo(scratch[0], scratch[1]);
            }
            cornerPaths[index].applyToPath(cornerTransforms[index], path);
            // For a listener, this corner's bit (0 to 3) in the drawable's incompatibleShadowOps
            // is cleared. A copy of the operation list and the matrix is stored, so later reuse of
            // this ShapePath and Matrix does not change the recorded shadow. listener.owner must
            // be a ShadowedShapeDrawable or the cast throws.
            if (listener != null) {
                ShapePath listenedPath = cornerPaths[index];
                Matrix transform = cornerTransforms[index];
                ShadowedShapeDrawable drawable = (ShadowedShapeDrawable) listener.owner;
                BitSet incompatibleShadowOps = drawable.incompatibleShadowOps;
                incompatibleShadowOps.set(index, false);
                ShadowOperation[] cornerShadowOperations = drawable.cornerShadowOperations;
                listenedPath.addShadowOperation(listenedPath.endShadowAngle);
                Matrix transformCopy = new Matrix(transform);
                ArrayList operations = new ArrayList<>(listenedPath.shadowOperations);
                cornerShadowOperations[index] = new TransformedShadowOperation(operations, transformCopy);
            }
            Path edgeScratchPath = (Path) this.edgeScratchPath;
            ShapePath edgePath = (ShapePath) this.edgePath;
            // nextIndex wraps from 3 to 0, so the edge after the top-left corner ends at the
            // top-right corner and closes the loop.
            int nextIndex = (index + 1) % 4;
            ShapePath currentCorner = cornerPaths[index];
            scratch[0] = currentCorner.endX;
            scratch[1] = currentCorner.endY;
            cornerTransforms[index].mapPoints(scratch);
            float[] scratch2 = (float[]) this.scratch2;
            ShapePath nextCorner = cornerPaths[nextIndex];
            scratch2[0] = 0.0f;
            scratch2[1] = nextCorner.startY;
            cornerTransforms[nextIndex].mapPoints(scratch2);
            // The edge length is the distance from this corner's end to the next corner's start,
            // less 0.001 and floored at zero; for example, points (100, 10) and (100, 90) give
            // 79.999, while corners that touch give 0.
            float edgeLength = Math.max((float) Math.hypot(scratch[0] - scratch2[0], scratch[1] - scratch2[1]) - 0.001f, 0.0f);
            ShapePath edgeStartCorner = cornerPaths[index];
            scratch[0] = edgeStartCorner.endX;
            scratch[1] = edgeStartCorner.endY;
            cornerTransforms[index].mapPoints(scratch);
            if (index != 1 && index != 3) {
                Math.abs(bounds.centerY() - scratch[1]);
            } else {
                Math.abs(bounds.centerX() - scratch[0]);
            }
            // The reused edge ShapePath is reset to a single straight segment of edgeLength along
            // local +x, which edgeTransforms[index] then turns onto the rectangle side.
            edgePath.reset(0.0f, 270.0f, 0.0f);
            edgePath.lineTo(edgeLength, 0.0f);
            // The edge is drawn alone into edgeScratchPath so it can be tested against the corners
            // it joins.
            edgeScratchPath.reset();
            edgePath.applyToPath(edgeTransforms[index], edgeScratchPath);
            // An edge clear of both corners is appended to the outline; otherwise it becomes its
            // own subpath in overlappedEdgePath, which is added to the outline after the loop.
            if (!pathOverlapsCorner(edgeScratchPath, index) && !pathOverlapsCorner(edgeScratchPath, nextIndex)) {
                edgePath.applyToPath(edgeTransforms[index], path);
            } else {
                edgeScratchPath.op(edgeScratchPath, boundsPath, Path.Op.DIFFERENCE);
                scratch[0] = 0.0f;
                scratch[1] = edgePath.startY;
                edgeTransforms[index].mapPoints(scratch);
                overlappedEdgePath.moveTo(scratch[0], scratch[1]);
                edgePath.applyToPath(edgeTransforms[index], overlappedEdgePath);
            }
            // Edge shadows use bits 4 to 7 of incompatibleShadowOps, after the four corner bits,
            // and are copied the same way as corner shadows.
            if (listener != null) {
                Matrix transform = edgeTransforms[index];
                ShadowedShapeDrawable drawable = (ShadowedShapeDrawable) listener.owner;
                drawable.incompatibleShadowOps.set(index + 4, false);
                ShadowOperation[] edgeShadowOperations = drawable.edgeShadowOperations;
                edgePath.addShadowOperation(edgePath.endShadowAngle);
                Matrix transformCopy = new Matrix(transform);
                ArrayList operations = new ArrayList<>(edgePath.shadowOperations);
                edgeShadowOperations[index] = new TransformedShadowOperation(operations, transformCopy);
            }
        }
        // Closing joins the last edge back to the first corner's start, and the union runs only
        // when at least one edge was diverted.
        path.close();
        overlappedEdgePath.close();
        if (!overlappedEdgePath.isEmpty()) {
            path.op(overlappedEdgePath, Path.Op.UNION);
        }
    }

    /**
     * Draws corner i through its matrix into cornerScratchPath and intersects the given path with
     * it in place, so the caller's path is replaced by the intersection.
     */
    public final boolean pathOverlapsCorner(Path path, int i) {
        Path path2 = (Path) this.cornerScratchPath;
        path2.reset();
        ((ShapePath[]) this.cornerPaths)[i].applyToPath(((Matrix[]) this.cornerTransforms)[i], path2);
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        path2.computeBounds(rectF, true);
        // Path.op writes the intersection into path itself, and computeBounds with exact true then
        // measures the area that is left.
        path.op(path2, Path.Op.INTERSECT);
        path.computeBounds(rectF, true);
        // RectF.isEmpty is true when the width or height is zero or negative, so any intersection
        // with area counts as an overlap.
        if (!rectF.isEmpty()) {
            return true;
        }
        return rectF.width() > 1.0f && rectF.height() > 1.0f;
    }

    // The following constructors hold the views of a layout.
    public ShapeBuilder(LinearLayout linearLayout, ImageView imageView, Spinner spinner, Spinner spinner2, Spinner spinner3, View view, TextView textView, TextView textView2, ImageView imageView2, ImageView imageView3, TextView textView3) {
        // These views are stored in fields whose names describe path scratch, so code that reads
        // this holder must know which view each field received.
        this.cornerPaths = linearLayout;
        this.cornerTransforms = imageView;
        this.overlappedEdgePath = spinner;
        this.boundsPath = spinner2;
        this.edgePath = spinner3;
        this.scratch = view;
        this.scratch2 = textView;
        this.edgeScratchPath = textView2;
        this.edgeTransforms = imageView2;
        this.cornerPoint = imageView3;
        this.cornerScratchPath = textView3;
    }

    public ShapeBuilder(LinearLayout layout, LinearLayout linearLayout, LinearLayout linearLayout2, ImageView imageView, TextView textView, LinearLayout linearLayout3, TextView textView2, LinearLayout linearLayout4, LinearLayout linearLayout5, TextView textView3, TextView textView4, TextView textView5) {
        this.cornerPaths = linearLayout;
        this.edgeTransforms = linearLayout2;
        this.cornerTransforms = imageView;
        this.scratch2 = textView;
        this.cornerPoint = linearLayout3;
        this.edgeScratchPath = textView2;
        this.overlappedEdgePath = linearLayout4;
        this.boundsPath = linearLayout5;
        this.cornerScratchPath = textView3;
        this.edgePath = textView4;
        this.scratch = textView5;
    }

    /**
     * For example, edgeTransforms holds the ConstraintLayout and cornerPoint holds the Button in
     * this layout.
     */
    public ShapeBuilder(ConstraintLayout constraintLayout, TextView textView, View view, Button button, LinearLayout linearLayout, TextView textView2, EditText editText, ImageView imageView, TextView textView3, TextView textView4, EditText editText2) {
        this.edgeTransforms = constraintLayout;
        this.scratch2 = textView;
        this.scratch = view;
        this.cornerPoint = button;
        this.cornerPaths = linearLayout;
        this.edgeScratchPath = textView2;
        this.overlappedEdgePath = editText;
        this.cornerTransforms = imageView;
        this.cornerScratchPath = textView3;
        this.boundsPath = textView4;
        this.edgePath = editText2;
    }
}
