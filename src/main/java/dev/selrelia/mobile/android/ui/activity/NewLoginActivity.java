/*
 * Runs the login screen and the session setup that follows it. initContent inflates and checks the
 * layout and builds a LoginBinding. It wires handlers for login, the hidden trigger, the network
 * check and the password toggle, and makes an underlined, clickable retrieve-password link.
 * checkLoginState fires a safety request, then sends the user to SafeActivity while the safety
 * preferences lack the agreed flag; otherwise it opens HomeActivity on a first login or loads the
 * basic and extra profile together. saveSessionProfile and applyProfileExtra copy profile values
 * into the session's UserSettings, turning nulls into empty strings or zero. onActivityResult
 * closes the loop with SafeActivity through request code 17.
 */
package dev.selrelia.mobile.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.network.member.MemberApiLegacyFacade;
import dev.selrelia.mobile.android.response.member.ProfileExtra;

import unnamed.AppSession;
import unnamed.ClickableLinkSpan;
import unnamed.DialogHelper;
import unnamed.ErrorReporter2;
import unnamed.EventListener;
import unnamed.LegacyApiDispatcher;
import unnamed.LoginCallback;
import unnamed.LoginClickHandler;
import unnamed.MainThreadScheduler;
import unnamed.PasswordWatcher;
import unnamed.Preferences;
import unnamed.ResultZipper;
import unnamed.BackgroundSchedulers;
import unnamed.LoginBinding;
import unnamed.UserSettings;
import unnamed.VersionInfo;
import unnamed.CertificateValidator;

public class NewLoginActivity extends EventListener {
    /**
     * Looked up by ID after setContentView in initContent; the same view is also required in the
     * lookup chain there.
     */
    public ProgressBar progressBar;
    /**
     * retryCount and startTime are both set back to zero by onDestroy.
     */
    public int retryCount;
    public long startTime;
    public LoginBinding binding;

    /**
     * The avatar goes to setAvatar exactly as given. A null name, tel or email becomes an empty
     * string, and a null countryId becomes 0.
     */
    public static void saveSessionProfile(String avatar, String name, String tel, Long countryId, String email) {
        UserSettings settings = AppSession.instance().user();
        settings.setAvatar(avatar);
        settings.name = name == null ? "" : name;
        settings.tel = tel == null ? "" : tel;
        settings.countryId = countryId == null ? 0L : countryId;
        settings.email = email == null ? "" : email;
    }

    /**
     * A null extra leaves the settings untouched. Otherwise each field is written, with a null
     * replaced by 0 or an empty string before any conversion.
     */
    public static void applyProfileExtra(ProfileExtra extra) {
        if (extra == null) {
            return;
        }

        UserSettings settings = AppSession.instance().user();
        Integer height = extra.height;
        settings.height = height == null ? 0 : height;
        Long currentWeight = extra.currentWeight;
        long current;
        if (currentWeight == null) {
            current = 0L;
        } else {
            current = currentWeight;
        }

        // Values of 1000 or more are divided by 1000 and rounded.
        settings.currentWeight = (int)(current >= 1000L ? Math.round(current / 1000.0) : current);
        Long initialWeight = extra.initialWeight;
        long initial = 0L;
        if (initialWeight != null) {
            initial = initialWeight;
        }

        // Same rule for the initial weight: 72500 becomes round(72.5) = 73, 1000 becomes 1, and
        // 999 is kept as 999.
        settings.initialWeight = (int)(initial >= 1000L ? Math.round(initial / 1000.0) : initial);
        Integer sex = extra.sex;
        int sexCode;
        if (sex == null) {
            sexCode = 0;
        } else {
            sexCode = sex;
        }

        // 1 is kept; 2 and every other value become 0.
        settings.sex = sexCode == 1 ? 1 : 0;
        // A null birthday is passed to setBirthday as 0.
        Integer birthday = extra.birthday;
        settings.setBirthday(birthday != null ? birthday : 0);
        String size = extra.size;
        settings.size = size == null ? "" : size;
        String surname = extra.surname;
        if (surname == null) {
            surname = "";
        }

        // A surname equal to the text null in any letter case, such as NULL, is stored as an empty
        // string. The given name below gets the same treatment.
        settings.surname = "null".equalsIgnoreCase(surname) ? "" : surname;
        String givenName = extra.givenName;
        if (givenName == null) {
            givenName = "";
        }

        settings.givenName = "null".equalsIgnoreCase(givenName) ? "" : givenName;
    }

    /**
     * Every call, including the repeat after SafeActivity returns OK, first fires the safety
     * request on the IO scheduler, with no switch back to the main thread. Without the agreed flag
     * it starts SafeActivity for request 17 and stops. Otherwise, a first login goes straight to
     * HomeActivity and closes this screen. Any other login zips the basic and extra profile
     * requests for the session memberId, combines them with LegacyApiDispatcher, and delivers the
     * result or error to LoginCallback on the main thread.
     */
    public final void checkLoginState() {
        MemberApiLegacyFacade.safety(this).subscribeOn(BackgroundSchedulers.IO).subscribe(new LegacyApiDispatcher((byte)14), new LegacyApiDispatcher((byte)15));
        if (!this.getSharedPreferences("safety", Context.MODE_PRIVATE).getBoolean("agreed", false)) {
            this.startActivityForResult(new Intent(this, SafeActivity.class), 17);
            return;
        }
        if (AppSession.instance().firstLogin) {
            this.openActivity(HomeActivity.class);
            this.finish();
        } else {
            String memberId = AppSession.instance().memberId;
            ResultZipper.zip(MemberApiLegacyFacade.profileBasic(this, memberId), MemberApiLegacyFacade.profileExtra(this, memberId), new LegacyApiDispatcher((byte)13)).subscribeOn(BackgroundSchedulers.IO).observeOn(MainThreadScheduler.mainThread()).subscribe(new LoginCallback(this, (byte)0), new LoginCallback(this, (byte)1));
        }
    }

    /**
     * A null or empty message hides the error row; anything else fills the text and shows the row.
     */
    public final void showLoginError(String message) {
        if (TextUtils.isEmpty(message)) {
            ((LinearLayout)this.binding.errorRow).setVisibility(View.GONE);
        } else {
            ((TextView)this.binding.errorText).setText(message);
            ((LinearLayout)this.binding.errorRow).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 17 from checkLoginState is handled. RESULT_OK runs checkLoginState again,
        // and any other result, such as a cancel, closes this screen.
        if (requestCode == 17) {
            if (resultCode == RESULT_OK) {
                this.checkLoginState();
            } else {
                this.finish();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Both counters start again from zero if the activity is created anew.
        this.retryCount = 0;
        this.startTime = 0L;
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On every resume, the stored sign-up username (or an empty string) replaces whatever the
        // user field holds, and the stored sign-up password key is removed. This reads binding,
        // which only initContent sets.
        SharedPreferences preferences = this.getSharedPreferences("userdata", Context.MODE_PRIVATE);
        String userName = preferences.getString("sign_up_username", "");
        // apply writes the removal in the background without blocking this callback.
        preferences.edit().remove("sign_up_password").apply();
        ((EditText)this.binding.userEdit).setText(userName);
    }

    @Override
    public final void initContent() {
        View view = this.getLayoutInflater().inflate(R.layout.activity_new_login, null, false);
        // missingId is updated before each lookup, so the failure at the end names the first
        // missing view. Some views, such as the field rows, the image and the slogan, are only
        // required to exist and are not bound.
        int missingId = R.id.btn_network_check;
        TextView networkCheck = (TextView)Preferences.findViewById(view, R.id.btn_network_check);
        if (networkCheck != null) {
            missingId = R.id.field_password;
            if ((LinearLayout)Preferences.findViewById(view, R.id.field_password) != null) {
                missingId = R.id.field_user;
                if ((LinearLayout)Preferences.findViewById(view, R.id.field_user) != null) {
                    missingId = R.id.hidden_trigger;
                    View hiddenTrigger = Preferences.findViewById(view, R.id.hidden_trigger);
                    if (hiddenTrigger != null) {
                        missingId = R.id.imageView2;
                        if ((ImageView)Preferences.findViewById(view, R.id.imageView2) != null) {
                            missingId = R.id.login;
                            Button loginButton = (Button)Preferences.findViewById(view, R.id.login);
                            if (loginButton != null) {
                                missingId = R.id.login_error;
                                LinearLayout errorRow = (LinearLayout)Preferences.findViewById(view, R.id.login_error);
                                if (errorRow != null) {
                                    missingId = R.id.login_error_text;
                                    TextView errorText = (TextView)Preferences.findViewById(view, R.id.login_error_text);
                                    if (errorText != null) {
                                        missingId = R.id.password;
                                        EditText passwordEdit = (EditText)Preferences.findViewById(view, R.id.password);
                                        if (passwordEdit != null) {
                                            missingId = R.id.password_toggle;
                                            ImageView passwordToggle = (ImageView)Preferences.findViewById(view, R.id.password_toggle);
                                            if (passwordToggle != null) {
                                                missingId = R.id.progressBarForLogin;
                                                if ((ProgressBar)Preferences.findViewById(view, R.id.progressBarForLogin) != null) {
                                                    missingId = R.id.retrieve_password;
                                                    TextView retrievePassword = (TextView)Preferences.findViewById(view, R.id.retrieve_password);
                                                    if (retrievePassword != null) {
                                                        missingId = R.id.tv_slogan;
                                                        if ((TextView)Preferences.findViewById(view, R.id.tv_slogan) != null) {
                                                            missingId = R.id.tv_version;
                                                            TextView versionText = (TextView)Preferences.findViewById(view, R.id.tv_version);
                                                            if (versionText != null) {
                                                                missingId = R.id.user;
                                                                EditText userEdit = (EditText)Preferences.findViewById(view, R.id.user);
                                                                if (userEdit != null) {
                                                                    ConstraintLayout root = (ConstraintLayout)view;
                                                                    // The binding is built from the views found above
                                                                    // and set before setContentView, and the listeners
                                                                    // below are attached through it.
                                                                    this.binding = new LoginBinding(root, networkCheck, hiddenTrigger, loginButton, errorRow, errorText, passwordEdit, passwordToggle, retrievePassword, versionText, userEdit);
                                                                    this.setContentView(root);
                                                                    CertificateValidator.fitContent((ConstraintLayout)this.binding.root);
                                                                    // A null version name leaves the version text empty;
                                                                    // otherwise a fixed prefix is joined to the version.
                                                                    String version = VersionInfo.versionName(this);
                                                                    ((TextView)this.binding.versionText).setText(version == null ? "" : "Stridelo v".concat(version));
                                                                    DialogHelper.configure(this, false, false);
                                                                    // Activity.findViewById searches the content view,
                                                                    // so this lookup depends on setContentView having
                                                                    // run above.
                                                                    this.progressBar = (ProgressBar)this.findViewById(R.id.progressBarForLogin);
                                                                    ((Button)this.binding.loginButton).setOnClickListener(new LoginClickHandler(this, (byte)0));
                                                                    ((View)this.binding.hiddenTrigger).setOnClickListener(new LoginClickHandler(this, (byte)1));
                                                                    ((TextView)this.binding.networkCheckButton).setOnClickListener(new LoginClickHandler(this, (byte)2));
                                                                    ((ImageView)this.binding.passwordToggle).setVisibility(View.INVISIBLE);
                                                                    ((EditText)this.binding.passwordEdit).addTextChangedListener(new PasswordWatcher(this, (byte)3));
                                                                    ((ImageView)this.binding.passwordToggle).setOnClickListener(new LoginClickHandler(this, (byte)3));
                                                                    // Both spans cover the whole string, from 0 to its
                                                                    // length. SPAN_EXCLUSIVE_EXCLUSIVE keeps them from
                                                                    // growing over text inserted at either end.
                                                                    String linkText = this.getString(R.string.retrieve_password);
                                                                    SpannableStringBuilder builder = new SpannableStringBuilder();
                                                                    builder.append(linkText);
                                                                    builder.setSpan(new ClickableLinkSpan(this), 0, linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                                    builder.setSpan(new ForegroundColorSpan(this.getColor(R.color.selrelia_green_250)), 0, linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                                    TextView retrieveView = (TextView)this.binding.retrievePassword;
                                                                    // The underline flag is OR-ed into the current paint
                                                                    // flags so the existing flags survive.
                                                                    // LinkMovementMethod, set next, lets clickable spans
                                                                    // in the text respond to taps. The transparent
                                                                    // highlight color removes the colored band shown
                                                                    // when the link is pressed.
                                                                    retrieveView.setPaintFlags(retrieveView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                                                    ((TextView)this.binding.retrievePassword).setMovementMethod(LinkMovementMethod.getInstance());
                                                                    ((TextView)this.binding.retrievePassword).setText(builder);
                                                                    ((TextView)this.binding.retrievePassword).setHighlightColor(this.getColor(R.color.transparent));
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

        // Reached only when a lookup returned null; getResourceName gives the full name of that ID
        // for the message passed to ErrorReporter2.failWith.
        String resourceName = view.getResources().getResourceName(missingId);
        StringBuilder message = new StringBuilder();
        message.append("Missing required view with ID: ");
        message.append(resourceName);
        ErrorReporter2.failWith(message.toString());
    }
}
