/*
 * Stand-in for appcompat's ListMenuItemView (appcompat is not on this build's class path): one row
 * of a menu list, showing the title of the item it holds.
 */
package androidx.appcompat.view.menu;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.MenuItemModel;

public class ListMenuItemView extends LinearLayout {
    private final TextView title;
    private MenuItemModel itemData;

    public ListMenuItemView(Context context) {
        super(context);
        title = new TextView(context);
        addView(title);
    }

    public void initialize(MenuItemModel item) {
        itemData = item;
        title.setText(item.title);
        setEnabled(item.enabled);
    }

    public MenuItemModel getItemData() {
        return itemData;
    }
}
