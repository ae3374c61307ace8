/*
 * Closes the dialog it is attached to when the button is pressed, whichever button index arrives.
 */
package unnamed;

import android.content.DialogInterface;

/** Cancel button of a dialog. */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
