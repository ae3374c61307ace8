package unnamed;

import android.view.MenuItem;

/**
 * Each callback receives the MenuItemHolder it is invoked for.
 */
public interface ActionModeCallback {

  public boolean onActionItemClicked(MenuItemHolder menuItemHolder, MenuItem item);

  public void onDestroyActionMode(MenuItemHolder menuItemHolder);

}
