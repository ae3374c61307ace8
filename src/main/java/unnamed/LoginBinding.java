/*
 * Holds the sign-in screen's views for the activity and LoginClickHandler. Fields are typed
 * Object, so each reader casts back to the widget type the constructor took, and two pairs of
 * fields name one view each.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of activity_new_login; usernameInput and passwordInput are userEdit and passwordEdit. */
public final class LoginBinding {
    public final Object root;
    public final Object networkCheckButton;
    /**
     * A tap on this view shows or hides networkCheckButton (LoginClickHandler type 1).
     */
    public final Object hiddenTrigger;
    public final Object loginButton;
    public final Object errorRow;
    public final Object errorText;
    public final Object passwordEdit;
    public final Object passwordInput;
    public final Object passwordToggle;
    public final Object retrievePassword;
    public final Object versionText;
    public final Object userEdit;
    public final Object usernameInput;

    public LoginBinding(ConstraintLayout root, TextView networkCheckButton, View hiddenTrigger, Button loginButton, LinearLayout errorRow, TextView errorText, EditText passwordEdit, ImageView passwordToggle, TextView retrievePassword, TextView versionText, EditText userEdit) {
        this.root = root;
        this.networkCheckButton = networkCheckButton;
        this.hiddenTrigger = hiddenTrigger;
        this.loginButton = loginButton;
        this.errorRow = errorRow;
        this.errorText = errorText;
        // passwordEdit and passwordInput refer to the same EditText, so either name reads the same
        // text and transformation method.
        this.passwordEdit = this.passwordInput = passwordEdit;
        this.passwordToggle = passwordToggle;
        this.retrievePassword = retrievePassword;
        this.versionText = versionText;
        // The same aliasing for the username field.
        this.userEdit = this.usernameInput = userEdit;
    }
}
