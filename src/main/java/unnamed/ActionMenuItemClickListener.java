package unnamed;

/**
 * Listener that an action menu view tells of item clicks.
 */
public interface ActionMenuItemClickListener {
}
