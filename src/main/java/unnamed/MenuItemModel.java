package unnamed;

/**
 * One item of a menu: its title, whether it is enabled, its submenu, and whether its action view
 * is expanded.
 */
public class MenuItemModel {
    public final MenuItemHolder menu;
    public CharSequence title;
    public boolean enabled = true;
    public SubMenuModel subMenu;
    public boolean actionViewExpanded;

    public MenuItemModel(MenuItemHolder menu, CharSequence title) {
        this.menu = menu;
        this.title = title;
    }

    public boolean hasSubMenu() {
        return subMenu != null;
    }

    // The first presenter that collapses the action view ends the call.
    public boolean collapseActionView() {
        if (!actionViewExpanded) {
            return false;
        }
        for (MenuViewPresenter presenter : menu.presenters) {
            if (presenter.collapseItemActionView(this)) {
                actionViewExpanded = false;
                return true;
            }
        }
        return false;
    }
}
