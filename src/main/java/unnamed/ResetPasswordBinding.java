/*
 * Holds the views of the reset-password layout so click handlers can read the three password
 * fields. Each field is final and set once by the constructor, whose parameter order differs from
 * the field order, so a new view has to be added in both lists.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of activity_reset_password.
 */
public final class ResetPasswordBinding {
    public final LinearLayout rootView;
    public final TimestampAdjustingOutput include;
    public final Button confirm;
    public final EditText checkPassword;
    public final EditText newPassword;
    public final View newPasswordHelperText;
    public final View newPasswordLabel;
    public final View originalPasswordLabel;
    /**
     * The original-password group, field and toggle, and the other two toggles, are stored as
     * Object although the constructor takes FrameLayout, EditText and ImageView; readers cast them
     * back, as ResetClickListener does with originalPassword.
     */
    public final Object originalPasswordGroup;
    public final Object originalPassword;
    public final Object originalPasswordToggle;
    public final Object checkPasswordToggle;
    public final Object newPasswordToggle;

    public ResetPasswordBinding(LinearLayout rootView, EditText checkPassword, ImageView checkToggle, Button confirm,
            TimestampAdjustingOutput include, EditText newPassword, TextView newHelper, TextView newLabel,
            ImageView newToggle, EditText originalPassword, FrameLayout originalGroup, TextView originalLabel,
            ImageView originalToggle) {
        this.rootView = rootView;
        this.checkPassword = checkPassword;
        this.checkPasswordToggle = checkToggle;
        this.confirm = confirm;
        this.include = include;
        this.newPassword = newPassword;
        this.newPasswordHelperText = newHelper;
        this.newPasswordLabel = newLabel;
        this.newPasswordToggle = newToggle;
        this.originalPassword = originalPassword;
        this.originalPasswordGroup = originalGroup;
        this.originalPasswordLabel = originalLabel;
        this.originalPasswordToggle = originalToggle;
    }
}
