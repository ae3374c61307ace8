/*
 * Builds the country label from a country-list reply. The first entry whose id equals countryId
 * and whose name is set wins. A failed reply, an empty list or no match all leave "--".
 */
package unnamed;

import android.widget.TextView;

import com.selrelia.me.member.R;

import java.util.List;

import dev.selrelia.mobile.android.network.member.ApiResponse;
import dev.selrelia.mobile.android.response.member.CountryOption;

/** The country list arrived: the Mine tab's country label shows the member's country ("--" when not listed). */
public final class CountryNameConsumer implements ErrorCallback {
    public final long countryId;
    public final MineFragment fragment;

    public CountryNameConsumer(long countryId, MineFragment fragment) {
        this.countryId = countryId;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object value) {
        // The reply can arrive after the fragment has left the screen or dropped its binding; in
        // that case nothing is written.
        if (!fragment.isAdded() || fragment.binding == null) {
            return;
        }
        ApiResponse response = (ApiResponse) value;
        String name = "--";
        if (response.isSuccess() && response.data != null) {
            for (Object item : (List) response.data) {
                CountryOption country = (CountryOption) item;
                // The null check must come first, because comparing id with the long countryId
                // unboxes it.
                if (country.id != null && country.id == countryId && country.name != null) {
                    name = country.name;
                    break;
                }
            }
        }
        ((TextView) fragment.binding.mineCountry).setText(fragment.getString(R.string.country) + "\uff1a" + name);
    }
}
