package unnamed;

/**
 * Holds the toolbar's menu item whose action view is expanded, if any.
 */
public final class ExpandedItemPresenter {
    public MenuItemModel expandedItem;
}
