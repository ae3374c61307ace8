package unnamed;

import android.view.View;

/** A guide line from a point of the body figure (fractions of its size) to a control's edge. */
public final class LeadLine {
    public final View view;
    public final float fractionX;
    public final float fractionY;
    public final boolean alignEnd;

    public LeadLine(View view, float fractionX, float fractionY, boolean alignEnd) {
        this.view = view;
        this.fractionX = fractionX;
        this.fractionY = fractionY;
        this.alignEnd = alignEnd;
    }
}
