/*
 * Adapts a menu's item list to a list widget, one row per item, reading the items straight from
 * the menu on each call.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

/**
 * Shows the items of a menu as rows of a list.
 */
public final class MenuListAdapter extends BaseAdapter {
    public final MenuEntryModel adapterMenu;

    public MenuListAdapter(MenuEntryModel adapterMenu) {
        this.adapterMenu = adapterMenu;
    }

    @Override
    public int getCount() {
        return adapterMenu.items.size();
    }

    @Override
    public MenuItemModel getItem(int position) {
        return adapterMenu.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id shifts when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row only when it is a ListMenuItemView; any other kind of view is
        // replaced by a fresh row.
        ListMenuItemView row = convertView instanceof ListMenuItemView ? (ListMenuItemView) convertView
                : new ListMenuItemView(parent.getContext());
        row.initialize(getItem(position));
        return row;
    }
}
