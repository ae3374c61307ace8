/*
 * Handles API responses for the contact screen, one instance per request kind. A failed response
 * or null data shows the error and stops. Kind 1 rebuilds three parallel lists in one order, so a
 * spinner position indexes all three, then sets both adapters and restores the selections. Any
 * other kind reads a ProfileBasic, fills email and phone, stores the user id and selects the
 * matching country.
 */
package unnamed;

import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import dev.selrelia.mobile.android.network.member.ApiResponse;
import dev.selrelia.mobile.android.response.member.CountryOption;
import dev.selrelia.mobile.android.response.member.ProfileBasic;
import dev.selrelia.mobile.android.ui.activity.ContactInformationActivity;

import java.util.List;

/**
 * Contact-screen results: 1 the served countries fill both spinners; 2 the basic profile fills
 * email, phone and the country.
 */
public final class ContactCallback implements ResultCallback {
    public final ContactInformationActivity activity;
    public final byte kind;

    public ContactCallback(ContactInformationActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        ApiResponse response = (ApiResponse) value;
        if (!response.isSuccess() || response.data == null) {
            ErrorPresenter.showError(activity, response.message, response.code);
            return;
        }
        if (kind == 1) {
            // The lists are cleared first, so a repeated load doesn't duplicate entries.
            activity.countries.clear();
            activity.callingCodes.clear();
            activity.countryNames.clear();
            for (CountryOption country : (List<CountryOption>) response.data) {
                activity.countries.add(country);
                activity.callingCodes.add(country.callingCode);
                activity.countryNames.add(country.name);
            }
            ((Spinner) activity.binding.countrySpinner).setAdapter(new ArrayAdapter<>(activity,
                    android.R.layout.simple_spinner_dropdown_item, activity.countryNames));
            ((Spinner) activity.binding.callingCodeSpinner).setAdapter(new ArrayAdapter<>(activity,
                    android.R.layout.simple_spinner_dropdown_item, activity.callingCodes));
            // Selection runs after the adapters are set, so the spinners have items to pick from.
            activity.selectCountryByCallingCode();
            activity.selectCallingCodeSpinner();
            return;
        }
        ProfileBasic basic = (ProfileBasic) response.data;
        ((EditText) activity.binding.emailEdit).setText(basic.email);
        activity.fillPhone(basic.tel);
        activity.userId = basic.id;
        // Matching needs the countries loaded by kind 1. If that list is still empty, the country
        // spinner stays as it was.
        if (basic.countryId != null) {
            for (int i = 0; i < activity.countries.size(); i++) {
                Integer id = ((CountryOption) activity.countries.get(i)).id;
                // There is no break, so if ids repeat, the last match wins.
                if (id != null && id.longValue() == basic.countryId) {
                    ((Spinner) activity.binding.countrySpinner).setSelection(i);
                }
            }
        }
    }
}
