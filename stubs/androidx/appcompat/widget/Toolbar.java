/*
 * Stand-in for appcompat's Toolbar: appcompat is not on this build's class path, and the app reads
 * members the real class keeps package-private (mExpandedMenuPresenter, the expanded-item presenter)
 * and invalidateMenu(). Only those members are kept here.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.view.ViewGroup;

import androidx.core.view.MenuHostHelper;

import unnamed.ExpandedItemPresenter;
import unnamed.ToolbarItemClickListener;

public class Toolbar extends ViewGroup {
    public final MenuHostHelper mMenuHostHelper = new MenuHostHelper();
    public ToolbarItemClickListener mOnMenuItemClickListener;
    public ExpandedItemPresenter mExpandedMenuPresenter;

    public Toolbar(Context context) {
        super(context);
    }

    // Invalidates the menu; this stand-in draws no menu views itself, so it lays out and redraws.
    public void invalidateMenu() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }
}
