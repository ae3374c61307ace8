package unnamed;

/**
 * A helper widget that lays out the widgets it references.
 */
public abstract class ConstraintLayoutBase extends LayoutWidget {
    public LayoutWidget[] widgets = new LayoutWidget[4];
    public int widgetsCount;

    public abstract void markChildrenInLayout();
}
