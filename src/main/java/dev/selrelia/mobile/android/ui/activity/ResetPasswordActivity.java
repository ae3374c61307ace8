/*
 * Sets up the password-change screen: inflateLayout looks up every required view, builds a
 * ResetPasswordBinding and then configures it for one of two modes. The boolean extra
 * "isFirstLogin" picks the mode. When it is true, the back arrow and the original-password row are
 * hidden, the confirm button reads as a next step, and PasswordPolicy.registerStep is called with
 * this activity. In both modes, click listeners and text watchers are attached to the three
 * password fields, and their visibility toggles and helper text start invisible.
 */
package dev.selrelia.mobile.android.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelia.me.member.R;

import unnamed.EventListener;
import unnamed.CertificateValidator;
import unnamed.ErrorReporter2;
import unnamed.PasswordPolicy;
import unnamed.PasswordTextWatcher;
import unnamed.Preferences;
import unnamed.ProgressDialog;
import unnamed.ResetClickListener;
import unnamed.ResetPasswordBinding;
import unnamed.TimestampAdjustingOutput;

/**
 * The superclass provides the inflateLayout hook that this class overrides.
 */
public class ResetPasswordActivity extends EventListener {
    public static final int DEFAULT_FLAG = 0x0;
    public ResetPasswordBinding binding;
    public ProgressDialog passwordHelper;
    /**
     * Read from the launching intent in inflateLayout; it is false when the extra is absent.
     */
    public boolean isFirstLogin;

    @Override
    public final void inflateLayout() {
        View rootView = getLayoutInflater().inflate(R.layout.activity_reset_password, null, false);
        int i = R.id.check_password;
        EditText checkPasswordView = Preferences.requireView(rootView, R.id.check_password);
        if (checkPasswordView != null) {
            i = R.id.check_password_group;
            FrameLayout checkPasswordGroupView = Preferences.requireView(rootView, R.id.check_password_group);
            if (checkPasswordGroupView != null) {
                i = R.id.check_password_label;
                TextView checkPasswordLabelView = Preferences.requireView(rootView, R.id.check_password_label);
                if (checkPasswordLabelView != null) {
                    i = R.id.check_password_toggle;
                    ImageView checkPasswordToggleView = Preferences.requireView(rootView, R.id.check_password_toggle);
                    if (checkPasswordToggleView != null) {
                        i = R.id.confirm;
                        Button confirmView = Preferences.requireView(rootView, R.id.confirm);
                        if (confirmView != null) {
                            i = R.id.include;
                            View includeView = Preferences.requireView(rootView, R.id.include);
                            if (includeView != null) {
                                TimestampAdjustingOutput toolbarHeader = TimestampAdjustingOutput.bind(includeView);
                                i = R.id.new_password;
                                EditText newPasswordView = Preferences.requireView(rootView, R.id.new_password);
                                if (newPasswordView != null) {
                                    i = R.id.new_password_group;
                                    FrameLayout newPasswordGroupView = Preferences.requireView(rootView, R.id.new_password_group);
                                    if (newPasswordGroupView != null) {
                                        i = R.id.new_password_helper_text;
                                        TextView newPasswordHelperTextView = Preferences.requireView(rootView, R.id.new_password_helper_text);
                                        if (newPasswordHelperTextView != null) {
                                            i = R.id.new_password_label;
                                            TextView newPasswordLabelView = Preferences.requireView(rootView, R.id.new_password_label);
                                            if (newPasswordLabelView != null) {
                                                i = R.id.new_password_toggle;
                                                ImageView newPasswordToggleView = Preferences.requireView(rootView, R.id.new_password_toggle);
                                                if (newPasswordToggleView != null) {
                                                    i = R.id.original_password;
                                                    EditText originalPasswordView = Preferences.requireView(rootView, R.id.original_password);
                                                    if (originalPasswordView != null) {
                                                        i = R.id.original_password_group;
                                                        FrameLayout originalPasswordGroupView = Preferences.requireView(rootView, R.id.original_password_group);
                                                        if (originalPasswordGroupView != null) {
                                                            i = R.id.original_password_label;
                                                            TextView originalPasswordLabelView = Preferences.requireView(rootView, R.id.original_password_label);
                                                            if (originalPasswordLabelView != null) {
                                                                i = R.id.original_password_toggle;
                                                                ImageView originalPasswordToggleView = Preferences.requireView(rootView, R.id.original_password_toggle);
                                                                if (originalPasswordToggleView != null) {
                                                                    // The root must be a LinearLayout for this cast, and
                                                                    // the binding must exist before the mode setup and
                                                                    // listeners below use it.
                                                                    binding = new ResetPasswordBinding((LinearLayout) rootView, checkPasswordView, checkPasswordToggleView, confirmView, toolbarHeader, newPasswordView, newPasswordHelperTextView, newPasswordLabelView, newPasswordToggleView, originalPasswordView, originalPasswordGroupView, originalPasswordLabelView, originalPasswordToggleView);
                                                                    setContentView(rootView);
                                                                    CertificateValidator.applyWindowInsets(this, binding.rootView);
                                                                    // The extra is read only after the content view is
                                                                    // set, and it decides which controls stay visible
                                                                    // below.
                                                                    isFirstLogin = getIntent().getBooleanExtra("isFirstLogin", false);

                                                                    ((TextView) binding.include.title).setText(getString(R.string.reset_password));
                                                                    ((TextView) binding.include.title).setTextColor(getColor(R.color.selrelia_gray_360));
                                                                    ((TextView) binding.include.title).setVisibility(View.VISIBLE);
                                                                    ((ImageView) binding.include.leftIcon).setImageResource(R.drawable.ic_back_arrow);
                                                                    ((ImageView) binding.include.leftIcon).setVisibility(View.VISIBLE);

                                                                    // In first-login mode there is no old password to
                                                                    // enter, so its label and field group are hidden
                                                                    // with GONE, which frees their space. The
                                                                    // new-password label's top margin is then cleared so
                                                                    // that it sits at the top of the form.
                                                                    if (isFirstLogin) {
                                                                        ((ImageView) binding.include.leftIcon).setVisibility(View.GONE);
                                                                        binding.confirm.setText(getString(
                                                                                R.string.next_step
                                                                        ));
                                                                        binding.originalPasswordLabel.setVisibility(View.GONE);
                                                                        ((FrameLayout) binding.originalPasswordGroup).setVisibility(View.GONE);
                                                                        // 1. 获取参数对象
                                                                        ViewGroup.MarginLayoutParams params =
                                                                                (ViewGroup.MarginLayoutParams) binding.newPasswordLabel.getLayoutParams();

                                                                        // 2. 修改顶部边距 (单位：像素)
                                                                        params.topMargin = 0;

                                                                        // 3. 重新应用参数
                                                                        binding.newPasswordLabel.setLayoutParams(params);
                                                                        // Called only in first-login mode, after the layout
                                                                        // changes for that mode are done.
                                                                        PasswordPolicy.registerStep(this);
                                                                    }

                                                                    ((ImageView) binding.include.leftIcon).setOnClickListener(new ResetClickListener(this, (byte) 0));
                                                                    // The back arrow listener is attached even in
                                                                    // first-login mode, where the arrow is hidden and so
                                                                    // cannot be tapped.
                                                                    binding.confirm.setOnClickListener(new ResetClickListener(this, (byte) 1));
                                                                    ((ImageView) binding.originalPasswordToggle).setVisibility(View.INVISIBLE);
                                                                    ((EditText) binding.originalPassword).addTextChangedListener(new PasswordTextWatcher(this, (byte) 0));
                                                                    ((ImageView) binding.checkPasswordToggle).setVisibility(View.INVISIBLE);
                                                                    // Each password field gets its own watcher mode: 0
                                                                    // for the original field, 1 for the confirmation
                                                                    // field and 2 for the new field.
                                                                    binding.checkPassword.addTextChangedListener(new PasswordTextWatcher(this, (byte) 1));
                                                                    ((ImageView) binding.newPasswordToggle).setVisibility(View.INVISIBLE);
                                                                    // INVISIBLE, unlike GONE, keeps the space for the
                                                                    // helper text and the toggle icons, so the form does
                                                                    // not shift when they are shown later.
                                                                    binding.newPasswordHelperText.setVisibility(View.INVISIBLE);
                                                                    binding.newPassword.addTextChangedListener(new PasswordTextWatcher(this, (byte) 2));
                                                                    ((ImageView) binding.originalPasswordToggle).setOnClickListener(new ResetClickListener(this, (byte) 2));
                                                                    ((ImageView) binding.newPasswordToggle).setOnClickListener(new ResetClickListener(this, (byte) 3));
                                                                    ((ImageView) binding.checkPasswordToggle).setOnClickListener(new ResetClickListener(this, (byte) 4));
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; in that case no binding is built and no
        // content view is set.
        ErrorReporter2.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

}
