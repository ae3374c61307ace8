package unnamed;

/**
 * The menu-item click listener of an action bar that a toolbar stands for.
 */
public interface TrackGroupAccess extends ToolbarItemClickListener {
}
