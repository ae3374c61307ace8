/*
 * Holds the views of the Bluetooth device-choice screen, so its activity reaches them without
 * repeated lookups. The constructor only stores what it is given.
 */
package unnamed;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Views of activity_blue_tooth_choose. */
public final class ChooseBinding {
    /**
     * Every field but devicesList is typed Object, so a caller casts back to the type it passed
     * in, such as LinearLayout for root or TitleBarBinding for header.
     */
    public final Object root;
    public final Object confirmButton;
    public final ListView devicesList;
    public final Object emptyTip;
    public final Object header;
    public final Object progressBar;

    public ChooseBinding(LinearLayout root, Button confirmButton, ListView devicesList, TextView emptyTip, TitleBarBinding header, ProgressBar progressBar) {
        this.root = root;
        this.confirmButton = confirmButton;
        this.devicesList = devicesList;
        this.emptyTip = emptyTip;
        this.header = header;
        this.progressBar = progressBar;
    }
}
