package unnamed;

/**
 * Measures a widget as the request asks and writes the result into the request.
 */
public interface WidgetMeasurer {
    void measure(LayoutWidget widget, MeasureRequest request);
}
