/*
 * Holds one widget's constraint-layout data: the size behaviour entries, four anchors, chain
 * styles, biases and the measured size. connect only records a target and a margin on the source
 * anchor, and addToSolver only registers the widget in the solver's list.
 */
package unnamed;

/**
 * A widget of a constraint layout: its size rules (behaviour 3 = match constraint), its anchors,
 * chain styles and biases, and its measured size.
 */
public class LayoutWidget {
    public final int[] dimensionBehaviour = new int[2];
    public int matchConstraintDefaultWidth;
    public int matchConstraintDefaultHeight;
    /**
     * The percent sizes default to 1.0 and the biases to 0.5, meaning full size and halfway.
     */
    public float matchConstraintPercentWidth = 1.0f;
    public float matchConstraintPercentHeight = 1.0f;
    public float dimensionRatio;
    public boolean measureRequested;
    public boolean hasBaseline;
    public boolean inVirtualLayout;
    public int visibility;
    public final WidgetAnchor left = new WidgetAnchor(this);
    public final WidgetAnchor right = new WidgetAnchor(this);
    public final WidgetAnchor top = new WidgetAnchor(this);
    public final WidgetAnchor bottom = new WidgetAnchor(this);
    public int horizontalChainStyle;
    public int verticalChainStyle;
    public float horizontalBiasPercent = 0.5f;
    public float verticalBiasPercent = 0.5f;
    public WidgetContainer parent;
    private int width;
    private int height;
    private int baseline;

    public int getWidth() {
        // Visibility 8 reports a size of zero while the stored width and height are kept, so they
        // return once the visibility changes.
        return visibility == 8 ? 0 : width;
    }

    public int getHeight() {
        return visibility == 8 ? 0 : height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBaseline(int baseline) {
        this.baseline = baseline;
    }

    public void resetAnchors() {
        left.reset();
        right.reset();
        top.reset();
        bottom.reset();
    }

    public void connect(WidgetAnchor from, WidgetAnchor to, int margin) {
        // Only the source anchor changes. A second connect on the same anchor replaces its earlier
        // target and margin.
        from.target = to;
        from.margin = margin;
    }

    public void addToSolver(ConstraintSolver solver, boolean optimize) {
        solver.widgets.add(this);
    }
}
