package unnamed;

/**
 * One side of a widget, and the anchor of another widget it is connected to with a margin.
 */
public final class WidgetAnchor {
    public final LayoutWidget owner;
    public WidgetAnchor target;
    public int margin;

    public WidgetAnchor(LayoutWidget owner) {
        this.owner = owner;
    }

    public void reset() {
        target = null;
        margin = 0;
    }
}
