package unnamed;

/**
 * Listener that a toolbar tells of menu item clicks.
 */
public interface ToolbarItemClickListener {
}
