/*
 * Holds the root layout and four child views of one dialog layout. The children are kept as
 * Object, so callers must cast them back to Button, WebView or the include's type.
 */
package unnamed;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * View binding of safety_dialog.
 */
public final class LayoutBinding {
    public final LinearLayout root;
    public final Object agree;
    public final Object disagree;
    public final Object include;
    public final Object webview;

    public LayoutBinding(LinearLayout root, Button agree, Button disagree, TimestampAdjustingOutput include, WebView webview,
            byte kind) {
        this.root = root;
        this.agree = agree;
        this.disagree = disagree;
        this.include = include;
        this.webview = webview;
    }
}
