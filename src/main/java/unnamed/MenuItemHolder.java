package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A menu: its items and the presenters that show it.
 */
public class MenuItemHolder {
    public final ArrayList<MenuItemModel> items = new ArrayList<>();
    public final CopyOnWriteArrayList<MenuViewPresenter> presenters = new CopyOnWriteArrayList<>();
}
