package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import dev.selrelia.mobile.android.ui.activity.ResetPasswordActivity;

/**
 * Shows a password field's visibility toggle while it has text: 0 original, 1 check, 2 new; the
 * new password also shows the rule text while it breaks the rule.
 */
public final class PasswordTextWatcher implements TextWatcher {
    public final ResetPasswordActivity activity;
    public final byte kind;

    public PasswordTextWatcher(ResetPasswordActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        ResetPasswordBinding binding = activity.binding;
        Object toggle = kind == 0 ? binding.originalPasswordToggle : kind == 1 ? binding.checkPasswordToggle
                : binding.newPasswordToggle;
        ((View) toggle).setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        if (kind == 2) {
            binding.newPasswordHelperText.setVisibility(s.length() > 0 && !PasswordPolicy.isValid(s.toString())
                    ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
