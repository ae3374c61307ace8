/*
 * Contract for a presenter of a menu's views: initialize it for a menu, refresh and flag action
 * items, react to submenu selection and closing, and expand or collapse item action views.
 */
package unnamed;

import android.content.Context;

public interface MenuViewPresenter {
   void onMenuClosed(MenuItemHolder menu, boolean allMenusAreClosing);

   void initForMenu(Context context, MenuItemHolder menu);

   boolean onSubMenuSelected(SubMenuModel subMenu);

   void setCallback(PresenterCallback callback);

   void updateMenuView();

   boolean flagActionItems();

   boolean collapseItemActionView(MenuItemModel item);

   boolean expandItemActionView(MenuItemModel item);
}
