package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The window decoration of an activity: its panel menus (the features whose menus wait to be
 * rebuilt, and whether that is posted), and the action-mode popup showing its view with its
 * fade, and whether the sub-decor is installed.
 */
public final class AppCompatDelegateImpl {
    public final SparseArray<MenuItemHolder> panelMenus = new SparseArray<>();
    public int invalidatePanelMenuFeatures;
    public boolean invalidatePanelMenuPosted;
    public PopupWindow actionModePopup;
    public View actionModeView;
    public ViewPropertyAnimatorCompat fadeAnim;
    public boolean subDecorInstalled;
    public View subDecor;

    // Empties the feature's panel menu and has its presenters show it again.
    public void doInvalidatePanelMenu(int featureId) {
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
