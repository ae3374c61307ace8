/*
 * Lets the user edit surname, given name and nickname. bindLayout inflates the layout, stops
 * through Failures.raise naming the first missing view, sets up the shared header and prefills the
 * three fields from session settings. The back and save buttons are wired to EditNameClickListener
 * with codes 0 and 1.
 */
package dev.selrelia.mobile.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelia.me.member.R;

import unnamed.AppSession;
import unnamed.EditNameBinding;
import unnamed.EventListener;
import unnamed.EditNameClickListener;
import unnamed.Failures;
import unnamed.TimestampAdjustingOutput;
import unnamed.UserSettings;
import unnamed.CertificateValidator;
import unnamed.ViewLookup;

public class EditNameActivity extends EventListener {
    public EditNameBinding binding;
    public AppSession session;

    @Override
    public final void bindLayout() {
        View view = getLayoutInflater().inflate(R.layout.activity_edit_name, null, false);
        int missingId;
        // missingId is set before each lookup, so a break reports the view that was not found.
        lookup: {
            missingId = R.id.given_name;
            EditText givenName = (EditText) ViewLookup.findView(view, R.id.given_name);
            if (givenName == null) break lookup;
            missingId = R.id.include;
            View include = ViewLookup.findView(view, R.id.include);
            if (include == null) break lookup;
            // The included header is wrapped in its own binding, so its title and back button can
            // be configured below.
            TimestampAdjustingOutput includeBinding = TimestampAdjustingOutput.bind(include);
            missingId = R.id.nickname;
            EditText nickname = (EditText) ViewLookup.findView(view, R.id.nickname);
            if (nickname == null) break lookup;
            missingId = R.id.save_button;
            Button saveButton = (Button) ViewLookup.findView(view, R.id.save_button);
            if (saveButton == null) break lookup;
            missingId = R.id.surname;
            EditText surname = (EditText) ViewLookup.findView(view, R.id.surname);
            if (surname == null) break lookup;

            LinearLayout root = (LinearLayout) view;
            binding = new EditNameBinding(root, givenName, includeBinding, nickname, saveButton, surname);
            setContentView(root);

            CertificateValidator.applyInsets(this, (LinearLayout) binding.root);

            session = AppSession.get();
            TimestampAdjustingOutput header = (TimestampAdjustingOutput) binding.header;
            ((TextView) header.title).setText(getResources().getString(R.string.my_user_name));
            ((TextView) header.title).setTextColor(getColor(R.color.selrelia_gray_360));
            ((TextView) header.title).setVisibility(View.VISIBLE);
            ((ImageView) header.backButton).setImageResource(R.drawable.ic_back_arrow);
            ((ImageView) header.backButton).setVisibility(View.VISIBLE);

            // The nickname field is filled from the settings' name value, beside the surname and
            // given name.
            UserSettings userSettings = session.settings();
            ((EditText) binding.surname).setText(userSettings.surname);
            ((EditText) binding.givenName).setText(userSettings.givenName);
            ((EditText) binding.nickname).setText(userSettings.name);

            ((ImageView) header.backButton).setOnClickListener(new EditNameClickListener(this, (byte) 0));
            ((Button) binding.saveButton).setOnClickListener(new EditNameClickListener(this, (byte) 1));
            // Returning here skips the failure, which only a break from the block reaches.
            return;
        }
        Failures.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
