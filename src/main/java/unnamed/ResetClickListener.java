/*
 * Handles every click on the password-reset screen, with kind choosing the action: close, confirm,
 * or switch one field between hidden and shown text. Confirm reads the three fields, checks them
 * in a fixed order and shows a toast for the first failure. On first login the new password is
 * stored on the UpdateUserInfo singleton and the height-and-weight screen is opened with no
 * network call. Otherwise the change goes to the member API on the IO scheduler, and the response
 * is handled on the main thread.
 */
package unnamed;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.model.entity.UpdateUserInfo;
import dev.selrelia.mobile.android.network.member.ApiResponse;
import dev.selrelia.mobile.android.network.member.MemberApiLegacyFacade;
import dev.selrelia.mobile.android.ui.activity.EditHeightAndWeightActivity;
import dev.selrelia.mobile.android.ui.activity.ResetPasswordActivity;

import java.util.function.Consumer;

/**
 * Password screen: 0 back; 1 confirm; 2, 3 and 4 show or hide the original, new and check
 * password.
 */
public final class ResetClickListener implements View.OnClickListener {
    public final ResetPasswordActivity activity;
    public final byte kind;

    public ResetClickListener(ResetPasswordActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ResetPasswordBinding binding = activity.binding;
        if (kind == 0) {
            activity.finish();
        } else if (kind == 1) {
            confirm(binding);
        } else {
            // Kind 2 picks the original field and 3 the new one; any other kind reaching this
            // branch gets the check field. The binding types originalPassword as Object, so it
            // needs the cast.
            EditText field = kind == 2 ? (EditText) binding.originalPassword : kind == 3 ? binding.newPassword
                    : binding.checkPassword;
            boolean hidden = (field.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0;
            field.setInputType(InputType.TYPE_CLASS_TEXT | (hidden ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    : InputType.TYPE_TEXT_VARIATION_PASSWORD));
            // Puts the cursor at the end of the text after the input type is replaced.
            field.setSelection(field.length());
        }
    }

    private void confirm(ResetPasswordBinding binding) {
        String original = ((EditText) binding.originalPassword).getText().toString();
        String password = binding.newPassword.getText().toString();
        String check = binding.checkPassword.getText().toString();
        // Only the first failing check is reported, with 0 meaning none failed. The original
        // password counts as missing only when this is not a first login. Example: new "abc" and
        // check "abd" give password_mismatch even if "abc" would also fail the policy.
        int error = (!activity.isFirstLogin && original.isEmpty()) || password.isEmpty() || check.isEmpty()
                ? R.string.password_empty : !password.equals(check) ? R.string.password_mismatch
                : !PasswordPolicy.isValid(password) ? R.string.password_rule : 0;
        if (error != 0) {
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.isFirstLogin) {
            UpdateUserInfo.getInstance().setNewPassword(password);
            activity.startActivity(new Intent(activity, EditHeightAndWeightActivity.class));
            return;
        }
        // The session token comes from AppSession; subscribing on IO and observing on the main
        // thread lets the toasts and finish run on the UI thread.
        MemberApiLegacyFacade.passwordUpdate(activity, AppSession.getInstance().token, original, password)
                .subscribeOn(BackgroundSchedulers.IO)
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe((Consumer<Object>) value -> {
                    ApiResponse response = (ApiResponse) value;
                    if (response.isSuccess()) {
                        Preferences.init(activity); // no password is kept for the sign-in screen, as after the profile init
                        Preferences.editor.remove("sign_up_password");
                        Preferences.editor.commit();
                        Toast.makeText(activity, R.string.modified_successfully, Toast.LENGTH_SHORT).show();
                        activity.finish();
                    } else {
                        // An unsuccessful response shows its message and code here, while failures
                        // of the request itself go to the RequestErrorReporter passed as the
                        // second subscriber.
                        ErrorPresenter.show(activity, response.message, response.code);
                    }
                }, new RequestErrorReporter((byte) 6));
    }
}
