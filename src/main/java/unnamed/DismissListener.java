package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Dismiss helpers: ctor() clears ErrorPresenter.dialogShown when the sign-in dialog goes;
 * ctor(Dialog,byte) dismisses the dialog on click; ctor(activity) closes the screen when its
 * message dialog goes.
 */
public final class DismissListener implements DialogInterface.OnDismissListener, View.OnClickListener {
    public final Object target;

    public DismissListener() {
        this.target = null;
    }

    public DismissListener(Dialog dialog, byte type) {
        this.target = dialog;
    }

    public DismissListener(Activity activity) {
        this.target = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (target instanceof Activity) {
            ((Activity) target).finish();
        } else {
            ErrorPresenter.dialogShown = false;
        }
    }

    @Override
    public void onClick(View view) {
        ((Dialog) target).dismiss();
    }
}
