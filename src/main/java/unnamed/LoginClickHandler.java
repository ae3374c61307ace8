/*
 * One instance per clickable view, each reading the views through the activity's binding, which
 * must be set before any click arrives; the type byte given at construction fixes the action.
 */
package unnamed;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.network.member.MemberApiLegacyFacade;
import dev.selrelia.mobile.android.ui.activity.NewLoginActivity;

/**
 * Sign-in screen clicks: 0 signs in (both fields required; LoginCallback 2/3 take the answer),
 * 1 the hidden trigger shows or hides the network-check button, 2 runs the network check, 3 shows
 * or hides the password.
 */
public final class LoginClickHandler implements View.OnClickListener {
    public final NewLoginActivity activity;
    public final byte type;

    public LoginClickHandler(NewLoginActivity activity, byte type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        LoginBinding binding = activity.binding;
        switch (type) {
            case 0: {
                // Only the username is trimmed, so a password of spaces counts as filled in while
                // a username of spaces counts as empty.
                String username = ((EditText) binding.userEdit).getText().toString().trim();
                String password = ((EditText) binding.passwordEdit).getText().toString();
                if (username.isEmpty() || password.isEmpty()) {
                    // When both fields are empty, the username message is the one shown.
                    activity.showLoginError(activity.getString(username.isEmpty() ? R.string.login_username_empty : R.string.login_password_empty));
                    return;
                }
                // Clears any earlier error and shows the spinner before the request, which runs on
                // the IO scheduler and delivers on the main thread.
                activity.showLoginError(null);
                activity.progressBar.setVisibility(View.VISIBLE);
                // Success goes to LoginCallback type 2 and errors to type 3.
                MemberApiLegacyFacade.login(activity, username, password).subscribeOn(BackgroundSchedulers.IO).observeOn(MainThreadScheduler.mainThread())
                        .subscribe(new LoginCallback(activity, (byte) 2), new LoginCallback(activity, (byte) 3));
                return;
            }
            case 1: {
                TextView check = (TextView) binding.networkCheckButton;
                check.setVisibility(check.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return;
            }
            case 2:
                new AboutClickListener(activity, (byte) 3).onClick(view);
                return;
            // Any type other than 0, 1 or 2 toggles password visibility.
            default: {
                EditText passwordEdit = (EditText) binding.passwordEdit;
                boolean hidden = passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod;
                passwordEdit.setTransformationMethod(hidden ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Keeps the cursor at the end of the text after the swap.
                passwordEdit.setSelection(passwordEdit.getText().length());
            }
        }
    }
}
