package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The window decoration of an activity: its panel menus (h0 holds the features whose menus wait
 * to be rebuilt, g0 whether that is posted), and the action-mode popup D showing view C with its
 * fade F. H tells whether the sub-decor I is installed.
 */
public final class m7 {
    public final SparseArray<MenuItemHolder> panelMenus = new SparseArray<>();
    public int h0;
    public boolean g0;
    public PopupWindow D;
    public View C;
    public kb2 F;
    public boolean H;
    public View I;

    // Empties the feature's panel menu and has its presenters show it again.
    public void z(int featureId) {
        MenuItemHolder menu = panelMenus.get(featureId);
        if (menu == null) {
            return;
        }
        menu.items.clear();
        for (MenuViewPresenter presenter : menu.presenters) {
            presenter.updateMenuView();
        }
    }
}
