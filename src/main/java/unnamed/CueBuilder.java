/*
 * build passes every field, in declaration order, to SubtitleCue's constructor, so each call makes
 * a new cue from the current values. The builder can be changed and built again.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Layout;

/** The fields of a {@link SubtitleCue}, set one by one; unset ones keep their unset markers. */
public final class CueBuilder {
    public CharSequence text;
    public Layout.Alignment textAlignment;
    public Layout.Alignment multiRowAlignment;
    public Bitmap bitmap;
    public float line = -Float.MAX_VALUE;
    public int lineType = Integer.MIN_VALUE;
    public int lineAnchor = Integer.MIN_VALUE;
    public float position = -Float.MAX_VALUE;
    public int positionAnchor = Integer.MIN_VALUE;
    public int textSizeType = Integer.MIN_VALUE;
    public float textSize = -Float.MAX_VALUE;
    public float size = -Float.MAX_VALUE;
    public float bitmapHeight = -Float.MAX_VALUE;
    /**
     * windowColor starts as Color.BLACK, with windowColorSet false until a caller sets it.
     */
    public boolean windowColorSet;
    public int windowColor = Color.BLACK;
    public int verticalType = Integer.MIN_VALUE;
    /**
     * shearDegrees starts at 0, not at an unset marker.
     */
    public float shearDegrees;

    public SubtitleCue build() {
        // The argument order must match SubtitleCue's constructor. Several neighbours share a
        // type, so a swap compiles silently.
        return new SubtitleCue(text, textAlignment, multiRowAlignment, bitmap, line, lineType, lineAnchor, position, positionAnchor, textSizeType, textSize, size, bitmapHeight, windowColorSet, windowColor, verticalType, shearDegrees);
    }
}
