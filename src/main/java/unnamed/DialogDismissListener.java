/*
 * Removes its dialog from the activity's shownDialogs once it is dismissed, so a closed dialog is
 * no longer tracked there.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import dev.selrelia.mobile.android.ui.activity.BlueToothChoose;

/** Stops tracking a dialog of BlueToothChoose once it is dismissed. */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final BlueToothChoose activity;
    public final Dialog dialog;

    public DialogDismissListener(BlueToothChoose activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        // The dialog captured at construction is removed, not the DialogInterface argument d.
        activity.shownDialogs.remove(dialog);
    }
}
