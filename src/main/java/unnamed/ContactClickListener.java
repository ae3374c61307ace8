/*
 * Handles the contact screen's back and save buttons. Save validates the fields, then builds the
 * phone string and country id from the spinners. On first login it keeps the values in the shared
 * UpdateUserInfo singleton and opens the reset-password screen. Otherwise it shows a progress
 * dialog and sends a profile update, run on the IO scheduler with its result handled on the main
 * thread.
 */
package unnamed;

import android.content.Intent;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.model.entity.UpdateUserInfo;
import dev.selrelia.mobile.android.network.member.MemberApiLegacyFacade;
import dev.selrelia.mobile.android.request.member.ProfileRequest;
import dev.selrelia.mobile.android.response.member.CountryOption;
import dev.selrelia.mobile.android.ui.activity.ContactInformationActivity;
import dev.selrelia.mobile.android.ui.activity.ResetPasswordActivity;

/**
 * Contact screen: 0 back; 1 checks email and phone, then on first login keeps them for the profile
 * init and opens the password step, otherwise sends the update (ResultHandler2 kind 0).
 */
public final class ContactClickListener implements View.OnClickListener {
    public final ContactInformationActivity activity;
    public final byte kind;

    public ContactClickListener(ContactInformationActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0 acts as save.
        if (kind == 0) {
            activity.finish();
            return;
        }
        String email = ((EditText) activity.binding.emailEdit).getText().toString().trim();
        String phone = ((EditText) activity.binding.phoneEdit).getText().toString().trim();
        // Email is checked first, so an invalid email hides an empty phone.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(activity, R.string.email_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        if (phone.isEmpty()) {
            Toast.makeText(activity, R.string.phone_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        Object code = ((Spinner) activity.binding.callingCodeSpinner).getSelectedItem();
        // With no calling code selected, the bare number is kept; otherwise code C and number N
        // give "C N".
        String tel = code == null ? phone : code + " " + phone;
        int position = ((Spinner) activity.binding.countrySpinner).getSelectedItemPosition();
        // A position outside the countries list, including -1 for no selection, sends a null
        // country id.
        Long countryId = position < 0 || position >= activity.countries.size() ? null
                : Long.valueOf(((CountryOption) activity.countries.get(position)).id);
        // On first login nothing is sent yet; the values wait in the singleton.
        if (activity.firstLogin) {
            UpdateUserInfo info = UpdateUserInfo.getInstance();
            info.setEmail(email);
            info.setTel(tel);
            info.setCountryId(countryId);
            // This screen is not finished, so going back from the password step returns here.
            activity.startActivity(new Intent(activity, ResetPasswordActivity.class).putExtra("isFirstLogin", true));
            return;
        }
        ProfileRequest request = new ProfileRequest();
        request.email = email;
        request.tel = tel;
        request.countryId = countryId;
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.show();
        // ResultHandler2 receives the tel and email that were sent, and errors go to
        // RequestErrorReporter kind 6.
        MemberApiLegacyFacade.profileFieldUpdate(activity, AppSession.getInstance().token, request)
                .subscribeOn(BackgroundSchedulers.IO)
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new ResultHandler2(activity, tel, email, (byte) 0), new RequestErrorReporter((byte) 6));
    }
}
