/*
 * Stand-in for appcompat's ActionMenuView: appcompat is not on this build's class path, and the app
 * reads two of its package-private fields. Only those fields are kept here.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

import unnamed.ActionMenuItemClickListener;
import unnamed.ActionModeCallback;

public class ActionMenuView extends LinearLayout {
    public ActionModeCallback mMenuBuilderCallback;
    public ActionMenuItemClickListener mOnMenuItemClickListener;

    public ActionMenuView(Context context) {
        super(context);
    }
}
