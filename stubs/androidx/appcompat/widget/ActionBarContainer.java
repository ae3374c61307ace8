/*
 * Stand-in for appcompat's ActionBarContainer: appcompat is not on this build's class path, and the
 * app reads its package-private background fields: the background, the stacked and the split
 * background, and whether the bar is split or stacked.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

public class ActionBarContainer extends FrameLayout {
    public Drawable mBackground;
    public Drawable mStackedBackground;
    public Drawable mSplitBackground;
    public boolean mIsSplit;
    public boolean mIsStacked;

    public ActionBarContainer(Context context) {
        super(context);
    }
}
