/*
 * Collects a user's email and phone, with the calling code and country picked from spinners. The
 * isFirstLogin intent extra selects one of two modes. On a first login it registers the step with
 * AppSettingsHelper and pre-fills email, phone and user id from the session's UserSettings.
 * Otherwise it shows a back button, relabels the next button as confirm and requests the basic
 * profile, handled by ContactCallback tag 2. Both modes request the country list (ContactCallback
 * tag 1) and wire the next button. The phone field's tag carries the calling code, which the two
 * select methods match against their lists to move the spinners.
 */
package dev.selrelia.mobile.android.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.network.member.MemberApiLegacyFacade;
import dev.selrelia.mobile.android.response.member.CountryOption;

import java.util.ArrayList;

import unnamed.ContactCallback;
import unnamed.ContactClickListener;
import unnamed.ContactInformationBinding;
import unnamed.EventListener;
import unnamed.MainThreadScheduler;
import unnamed.AppSession;
import unnamed.ErrorReporter2;
import unnamed.Preferences;
import unnamed.ProgressDialog;
import unnamed.BackgroundSchedulers;
import unnamed.TaggedHandler;
import unnamed.UserSettings;
import unnamed.CertificateValidator;
import unnamed.AppSettingsHelper;

public class ContactInformationActivity extends EventListener {
    public static final int DEFAULT_CODE = 0;
    public ContactInformationBinding binding;
    public ProgressDialog progressDialog;
	/**
	 * Read from the isFirstLogin extra in initViews; it is false unless the extra is present and
	 * true.
	 */
	public boolean firstLogin;
    /**
     * Set in the first-login branch from session settings, where a stored id of 0 becomes null.
     */
    public Long userId;
    /**
     * Positions in countries are used directly as country spinner positions by
     * selectCountryByCallingCode.
     */
    public final ArrayList countries = new ArrayList();
    /**
     * Calling-code strings searched with indexOf; the found position is used as the calling-code
     * spinner selection.
     */
    public final ArrayList callingCodes = new ArrayList();
    public final ArrayList countryNames = new ArrayList();

    /**
     * Moves the calling-code spinner to the entry equal to the phone field's tag. With no tag, or
     * a tag not in callingCodes (indexOf gives -1), the selection is left unchanged; while
     * callingCodes is empty, nothing is ever selected.
     */
    public final void selectCallingCodeSpinner() {
        Object phoneTag = ((EditText) binding.phoneEdit).getTag();
        if (phoneTag != null) {
            // String.valueOf turns the tag into text, so the match is string equality against the
            // list entries.
            int index = this.callingCodes.indexOf(String.valueOf(phoneTag));
            if (index >= 0) {
                ((Spinner) binding.callingCodeSpinner).setSelection(index);
            }
        }
    }

    /**
     * Scans countries in order and selects the first entry whose callingCode equals the tag. For
     * example, if entries 0 and 3 both carry the tag's code, position 0 is chosen. With no match
     * or no tag, the spinner is untouched.
     */
    public final void selectCountryByCallingCode() {
        Object phoneTag = ((EditText) binding.phoneEdit).getTag();
        if (phoneTag != null) {
            int index = 0;
            while (index < this.countries.size()) {
                var country = (CountryOption)this.countries.get(index);
                // The tag's string is on the left, so a country with a null callingCode simply
                // does not match.
                if (String.valueOf(phoneTag).equals(country.callingCode)) {
                    ((Spinner) binding.countrySpinner).setSelection(index);
                    break;
                }
                ++index;
            }
        }
    }

    // A stored phone may be "<calling code> <number>"; the code is kept as the field's tag
    public final void fillPhone(String phone) {
        // A null phone leaves both the field text and its tag as they were.
        if (phone == null) {
            return;
        }
        
        String trimmedPhone = phone.trim();
        int spaceIndex = trimmedPhone.indexOf(' ');
        
        // After trim the string cannot start with a space, so any phone containing a space is
        // split at its first one. For example, " 86 12345 678" gives tag "86" and text "12345
        // 678". Without a space, the whole trimmed string is shown and any earlier tag is kept.
        if (spaceIndex > 0) {
            String callingCode = trimmedPhone.substring(0, spaceIndex);
            String phoneNumber = trimmedPhone.substring(spaceIndex + 1);
            ((EditText) binding.phoneEdit).setText(phoneNumber);
            ((EditText) binding.phoneEdit).setTag(callingCode);
            // The tag is set before this call because selectCallingCodeSpinner reads it back from
            // the field.
            selectCallingCodeSpinner();
        } else {
            ((EditText) binding.phoneEdit).setText(trimmedPhone);
        }
    }

    @Override
    public final void initViews() {
        LayoutInflater inflater = getLayoutInflater();
        View rootView = inflater.inflate(R.layout.activity_contact_information, null, false);
        
        // Look up each required view; if one is missing, report its resource name
        int missingId = R.id.back;
        ImageView backView = (ImageView)Preferences.findViewById(rootView, missingId);
        if (backView != null) {
            missingId = R.id.calling_code;
            Spinner callingCodeView = (Spinner)Preferences.findViewById(rootView, missingId);
            if (callingCodeView != null) {
                missingId = R.id.country_label;
                TextView countryLabelView = (TextView)Preferences.findViewById(rootView, missingId);
                if (countryLabelView != null) {
                    missingId = R.id.country_spinner;
                    Spinner countrySpinnerView = (Spinner)Preferences.findViewById(rootView, missingId);
                    if (countrySpinnerView != null) {
                        missingId = R.id.email_prompt;
                        TextView emailPromptView = (TextView)Preferences.findViewById(rootView, missingId);
                        if (emailPromptView != null) {
                            missingId = R.id.next;
                            Button nextButtonView = (Button)Preferences.findViewById(rootView, missingId);
                            if (nextButtonView != null) {
                                missingId = R.id.phone_input;
                                LinearLayout phoneInputView = (LinearLayout)Preferences.findViewById(rootView, missingId);
                                if (phoneInputView != null) {
                                    missingId = R.id.user_email;
                                    EditText userEmailView = (EditText)Preferences.findViewById(rootView, missingId);
                                    if (userEmailView != null) {
                                        missingId = R.id.user_email_label;
                                        TextView userEmailLabelView = (TextView)Preferences.findViewById(rootView, missingId);
                                        if (userEmailLabelView != null) {
                                            missingId = R.id.user_tel;
                                            EditText userTelView = (EditText)Preferences.findViewById(rootView, missingId);
                                            if (userTelView != null) {
                                                missingId = R.id.user_tel_label;
                                                TextView userTelLabelView = (TextView)Preferences.findViewById(rootView, missingId);
                                                if (userTelLabelView != null) {
                                                    // Only six of the eleven views found go into the
                                                    // binding. The country label, email prompt, phone
                                                    // input row and the two field labels are looked up
                                                    // only so that their absence is reported.
                                                    ConstraintLayout rootLayout = (ConstraintLayout)rootView;
                                                    binding = new ContactInformationBinding(rootLayout, backView, callingCodeView, countrySpinnerView, nextButtonView, userEmailView, userTelView);
                                                    setContentView(rootLayout);
                                                    
                                                    CertificateValidator.setupRoot((ConstraintLayout) binding.root);

                                                    // The extra defaults to false, which selects the
                                                    // back-button branch; both branches read views
                                                    // through binding, so it must already be assigned.
                                                    firstLogin = getIntent().getBooleanExtra("isFirstLogin", false);
                                                    
                                                    if (!firstLogin) {
                                                        ((ImageView) binding.backButton).setVisibility(View.VISIBLE);
                                                        ((ImageView) binding.backButton).setOnClickListener(new ContactClickListener(ContactInformationActivity.this, (byte)0)); 
                                                        ((Button) binding.nextButton).setText(getString(R.string.confirm));
                                                        
                                                        // The profile request runs on the IO scheduler and
                                                        // is observed on the main thread. ContactCallback
                                                        // tag 2 is the first handler and TaggedHandler tag
                                                        // 16 the second.
                                                        MemberApiLegacyFacade.profileBasic(ContactInformationActivity.this, AppSession.getInstance().token)
                                                                .subscribeOn(BackgroundSchedulers.IO)
                                                                .observeOn(MainThreadScheduler.mainThread())
                                                                .subscribe(new ContactCallback(ContactInformationActivity.this, (byte)2), new TaggedHandler((byte)16));
                                                    } else {
                                                        // First-login path: the form is pre-filled from
                                                        // locally stored settings instead of from a profile
                                                        // request.
                                                        AppSettingsHelper.registerStep(ContactInformationActivity.this);
                                                        
                                                        UserSettings settings = AppSession.getInstance().getSettings();
                                                        
                                                        ((EditText) binding.emailEdit).setText(settings.email);
                                                        // This runs before the countries request below is
                                                        // even sent, so the spinner move inside fillPhone
                                                        // depends on callingCodes already holding entries.
                                                        fillPhone(settings.tel);
                                                        
                                                        // For example, a stored userId of 0 gives null,
                                                        // while 42 gives 42.
                                                        userId = settings.userId != 0 ? settings.userId : null;
                                                    }

                                                    // Sent in both modes, after the mode-specific setup.
                                                    // ContactCallback tag 1 is the first handler and
                                                    // TaggedHandler tag 15 the second.
                                                    MemberApiLegacyFacade.countries(ContactInformationActivity.this, AppSession.getInstance().token)
                                                            .subscribeOn(BackgroundSchedulers.IO)
                                                            .observeOn(MainThreadScheduler.mainThread())
                                                            .subscribe(new ContactCallback(ContactInformationActivity.this, (byte)1), new TaggedHandler((byte)15));
                                                    
                                                    ((Button) binding.nextButton).setOnClickListener(new ContactClickListener(this, (byte)1));
                                                    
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
        
        // Reached only when a lookup returned null. missingId holds that view's id because each
        // success path returns early, and binding is not assigned.
        ErrorReporter2.reportMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
