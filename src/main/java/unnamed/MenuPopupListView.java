/*
 * Menu list that tells a hover listener when the pointer enters or leaves an item. It turns the
 * horizontal d-pad keys into submenu actions: one key opens the selected item's submenu, the other
 * closes the menu.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

final public class MenuPopupListView extends ListMenuPopup {
    /**
     * Key that opens a submenu. The DPAD constants fit in a byte and compare equal to the int
     * keyCode in onKeyDown.
     */
    public final byte upKeyCode;
    public final byte downKeyCode;
    public MenuHoverListener hoverListener;
    /**
     * Item last reported to hoverListener as entered, or null.
     */
    public MenuItemModel hoveredItem;

    public MenuPopupListView(Context context, boolean isInputKeyboard) {
        super(context, isInputKeyboard);
        // The keys that open and close submenus are mirrored in right-to-left layouts
        if (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            upKeyCode = KeyEvent.KEYCODE_DPAD_LEFT;
            downKeyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        } else {
            upKeyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
            downKeyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        }
    }
    @Override
    public final boolean onHoverEvent(MotionEvent event) {
        if (hoverListener != null) {
            ListAdapter adapter = getAdapter();
            int headersCount;
            MenuListAdapter menuListAdapter;
            int pointToPosition;
            MenuItemModel hovered;
            // Positions from pointToPosition count header rows. When a HeaderViewListAdapter wraps
            // the menu adapter, the header count is subtracted to index the wrapped adapter.
            if (adapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) adapter;
                headersCount = headerViewListAdapter.getHeadersCount();
                menuListAdapter = (MenuListAdapter) headerViewListAdapter.getWrappedAdapter();
            } else {
                menuListAdapter = (MenuListAdapter) adapter;
                headersCount = 0;
            }
            // Hover exit, a point off any row, a header row or a row past the items all clear the
            // hover. Example: with one header, row 3 maps to item 2, while row 0 maps to -1 and
            // clears it.
            if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT || (pointToPosition = pointToPosition((int) event.getX(), (int) event.getY())) == AdapterView.INVALID_POSITION || (pointToPosition -= headersCount) < 0 || pointToPosition >= menuListAdapter.getCount()) {
                hovered = null;
            } else {
                hovered = menuListAdapter.getItem(pointToPosition);
            }
            MenuItemModel oldHoverItem = hoveredItem;
            // Items are compared by identity. The old item gets its exit callback before
            // hoveredItem changes, and the new one gets its enter callback after.
            if (oldHoverItem != hovered) {
                MenuEntryModel menuBuilder = menuListAdapter.adapterMenu;
                if (oldHoverItem != null) {
                    hoverListener.onItemHoverExit(menuBuilder, oldHoverItem);
                }
                this.hoveredItem = hovered;
                if (hovered != null) {
                    hoverListener.onItemHoverEnter(menuBuilder, hovered);
                }
            }
        }
        return super.onHoverEvent(event);
    }
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        ListMenuItemView listMenuItemView = (ListMenuItemView) getSelectedView();
        // The open key is consumed whenever an item is selected, even when nothing opens.
        if (listMenuItemView != null && keyCode == upKeyCode) {
            if (listMenuItemView.isEnabled() && listMenuItemView.getItemData().hasSubMenu()) {
                performItemClick(listMenuItemView, getSelectedItemPosition(), getSelectedItemId());
            }
            return true;
        } else if (listMenuItemView == null || keyCode != downKeyCode) {
            return super.onKeyDown(keyCode, keyEvent);
        } else {
            // The close key clears the selection, then closes the whole menu, found through the
            // same header unwrapping as hover handling, and is consumed.
            setSelection(AdapterView.INVALID_POSITION);
            ListAdapter adapter = getAdapter();
            MenuListAdapter menuAdapter;
            if (adapter instanceof HeaderViewListAdapter) {
                menuAdapter = (MenuListAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            } else {
                menuAdapter = (MenuListAdapter) adapter;
            }
            menuAdapter.adapterMenu.close(false);
            return true;
        }
    }
    public void setHoverListener(MenuHoverListener menuHoverListener) {
        this.hoverListener = menuHoverListener;
    }
}
