/*
 * Keeps the login screen's password visibility toggle visible only while the password field holds
 * text. The state is checked again after each edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import dev.selrelia.mobile.android.ui.activity.NewLoginActivity;

/** Shows the password toggle while the password field holds text. */
public final class PasswordWatcher implements TextWatcher {
    public final NewLoginActivity activity;
    public final byte type;

    public PasswordWatcher(NewLoginActivity activity, byte type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    /**
     * INVISIBLE rather than GONE keeps the toggle's space in the layout, so the field does not
     * shift when the first character is typed or the last one is deleted.
     */
    @Override
    public void afterTextChanged(Editable text) {
        ((View) activity.binding.passwordToggle).setVisibility(text.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
