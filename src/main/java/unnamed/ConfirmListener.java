/*
 * Confirm handler of the profile screen's single-field edit dialog. It trims the typed text,
 * closes the dialog, then hands the text on.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import dev.selrelia.mobile.android.ui.activity.ProfileActivity;

/**
 * OK of the one-field edit dialog: hands the text to the callback and closes the dialog.
 */
public final class ConfirmListener implements View.OnClickListener {
    public final ProfileActivity activity;
    public final EditText input;
    public final Dialog dialog;
    public final ResultCallback callback;

    public ConfirmListener(ProfileActivity activity, EditText input, Dialog dialog, ResultCallback callback, byte kind) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // The text is read before the dialog closes, and empty text is still passed to the
        // callback, which decides what to do with it.
        String text = input.getText().toString().trim();
        dialog.dismiss();
        callback.accept(text);
    }
}
