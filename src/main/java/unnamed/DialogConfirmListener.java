/*
 * Dismisses its dialog on click, checking isShowing first so a click on an already closed dialog
 * does nothing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/** Closes the dialog it belongs to. */
public final class DialogConfirmListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogConfirmListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
