/*
 * Callbacks to prepare a menu holder's items and to handle a selected item.
 */
package unnamed;

import android.view.MenuItem;

public interface ActionModeCallback {

  public boolean onMenuItemSelected(MenuItemHolder menuItemHolder, MenuItem item);

  public void onPrepareMenu(MenuItemHolder menuItemHolder);

}
