/*
 * Stand-in for appcompat's ActionBarContainer: appcompat is not on this build's class path, and the
 * app reads its package-private background fields under their shrunk names: l background,
 * m stacked background, n split background, o split, p stacked.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

public class ActionBarContainer extends FrameLayout {
    public Drawable l;
    public Drawable m;
    public Drawable n;
    public boolean o;
    public boolean p;

    public ActionBarContainer(Context context) {
        super(context);
    }
}
