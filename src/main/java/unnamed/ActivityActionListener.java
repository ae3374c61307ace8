/*
 * Every button dismisses the dialog. Only type 2 then calls ApiErrorHandler.handleUnauthorized
 * with the activity and a null second argument.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/** Button of the sign-in-required dialog; type 2 signs out and opens sign-in. */
public final class ActivityActionListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final byte type;

    public ActivityActionListener(Activity activity, byte type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (type == 2) {
            ApiErrorHandler.handleUnauthorized(activity, null);
        }
    }
}
