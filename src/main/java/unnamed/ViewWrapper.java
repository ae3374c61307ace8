package unnamed;

import android.content.DialogInterface;
import android.view.View;

/**
 * A wrapper of several roles: a window's decor view for the insets controllers (ctor View), and,
 * with kind 16, the video panel's callback that leaves full screen when the player dialog closes.
 */
public final class ViewWrapper implements DialogInterface.OnDismissListener {
    public final Object owner;
    public final byte kind;

    public ViewWrapper(View view) {
        this(view, (byte) 0);
    }

    public ViewWrapper(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (kind == 16) ((LayoutHolder) owner).exitFullScreen();
    }
}
