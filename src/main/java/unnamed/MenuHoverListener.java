package unnamed;

/**
 * Told when the pointer enters or leaves an item of a menu list.
 */
public interface MenuHoverListener {
    void onItemHoverEnter(MenuEntryModel menu, MenuItemModel item);

    void onItemHoverExit(MenuEntryModel menu, MenuItemModel item);
}
