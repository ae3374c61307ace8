package unnamed;

/**
 * A holder of two roles: the Toolbar's menu-item click listener (owner is the Toolbar) and the
 * device id (value, a Long) handed to the training start.
 */
public final class DisplayMetricsWrapper implements ActionMenuItemClickListener {
    public final Object owner;
    public final Object value;

    public DisplayMetricsWrapper(Object owner, Object value) {
        this.owner = owner;
        this.value = value;
    }
}
