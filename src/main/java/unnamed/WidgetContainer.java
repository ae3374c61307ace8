package unnamed;

/**
 * The root widget of a constraint layout: it measures its children and knows the layout
 * direction.
 */
public class WidgetContainer extends LayoutWidget {
    public WidgetMeasurer measurer;
    public boolean isRtl;
}
