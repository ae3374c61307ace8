package unnamed;

import android.text.Layout;

/** What a WebVTT cue's settings and payload give, collected before the cue is built. */
public final class CueParser {
    public CharSequence text;
    public Layout.Alignment textAlignment = Layout.Alignment.ALIGN_CENTER;
    public float line = -Float.MAX_VALUE;
    /** 0 = line is a fraction of the height, 1 = a line number. */
    public int lineType = Integer.MIN_VALUE;
    public int lineAnchor = Integer.MIN_VALUE;
    public float position = -Float.MAX_VALUE;
    public int positionAnchor = Integer.MIN_VALUE;
    public float size = 1.0f;
    /** 1 = vertical right to left, 2 = left to right. */
    public int verticalType = Integer.MIN_VALUE;

    public CueBuilder build() {
        CueBuilder builder = new CueBuilder();
        builder.text = text;
        builder.textAlignment = textAlignment;
        builder.line = line;
        builder.lineType = lineType;
        builder.lineAnchor = lineAnchor;
        builder.position = position;
        builder.positionAnchor = positionAnchor;
        builder.size = size;
        builder.verticalType = verticalType;
        return builder;
    }
}
