package unnamed;

import java.util.ArrayList;

/**
 * One line of a flow: its widgets are chained from the flow's start edge to its end, under the
 * line above or the flow's top.
 */
public final class WrapLine {
    public final ConstraintFlowLayout flow;
    public final ArrayList<LayoutWidget> widgets = new ArrayList<>();
    public final WidgetAnchor topAnchor;

    public WrapLine(ConstraintFlowLayout flow, WidgetAnchor topAnchor) {
        this.flow = flow;
        this.topAnchor = topAnchor;
    }

    // Gone widgets are skipped; only the last line is tied to the flow's bottom.
    public void createConstraints(int index, boolean isRtl, boolean isLastLine) {
        LayoutWidget previous = null;
        for (LayoutWidget widget : widgets) {
            if (widget.visibility == 8) {
                continue;
            }
            WidgetAnchor start = isRtl ? widget.right : widget.left;
            if (previous == null) {
                widget.connect(start, isRtl ? flow.right : flow.left, isRtl ? flow.paddingRight : flow.paddingLeft);
                widget.horizontalChainStyle = flow.horizontalStyle;
                widget.horizontalBiasPercent = isRtl ? 1.0f - flow.horizontalBias : flow.horizontalBias;
            } else {
                widget.connect(start, isRtl ? previous.left : previous.right, flow.horizontalChainGap);
            }
            widget.connect(widget.top, topAnchor, index == 0 ? flow.paddingTop : flow.verticalChainGap);
            if (isLastLine) {
                widget.connect(widget.bottom, flow.bottom, flow.paddingBottom);
            }
            previous = widget;
        }
        if (previous != null) {
            previous.connect(isRtl ? previous.left : previous.right, isRtl ? flow.left : flow.right,
                    isRtl ? flow.paddingLeft : flow.paddingRight);
        }
    }
}
