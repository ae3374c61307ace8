/*
 * Collects height and weight, checks that both parse and are non-zero, and hands them to
 * EditBirthAndSexActivity through the UpdateUserInfo singleton. bindLayout inflates and checks the
 * views, sets up the shared header, prefills both fields from session settings and installs one
 * NumberInputFilter on both. nextStep validates the input, stores it and starts the next screen,
 * whose bindLayout reads the values back.
 */
package dev.selrelia.mobile.android.ui.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.model.entity.UpdateUserInfo;

import java.math.BigDecimal;

import unnamed.ActivityHelper;
import unnamed.AppSession;
import unnamed.BackClickListener;
import unnamed.CertificateValidator;
import unnamed.EmojiMetadataRepo;
import unnamed.EventListener;
import unnamed.Failures;
import unnamed.NumberInputFilter;
import unnamed.TimestampAdjustingOutput;
import unnamed.ViewLookup;

// User height and weight form.
public class EditHeightAndWeightActivity extends EventListener {
    /**
     * Assigned in bindLayout, which must run before nextStep reads its input fields.
     */
    public EmojiMetadataRepo binding;
    public AppSession session;

    /**
     * Every rejection shows the same toast and returns without storing anything. Height must be an
     * integer: "170" passes, but "170.5" throws NumberFormatException and is rejected.
     */
    public void nextStep(View view) {

        String height = ((EditText) binding.heightInput).getText().toString();
        String weight = ((EditText) binding.weightInput).getText().toString();

        if (height.isEmpty() || weight.isEmpty()) {
            Toast.makeText(getApplicationContext(), R.string.input_height_weight, Toast.LENGTH_SHORT).show();
            return;
        }

        int userHeight;
        try {
            userHeight = Integer.parseInt(height);
        } catch (NumberFormatException e) {
            Toast.makeText(getApplicationContext(), R.string.input_height_weight, Toast.LENGTH_SHORT).show();
            return;
        }

        BigDecimal userWeight;
        try {
            // BigDecimal parses the text exactly, so "72.5" is kept as 72.5 and later sent as
            // 72500 by the next screen.
            userWeight = new BigDecimal(weight);
        } catch (NumberFormatException e) {
            Toast.makeText(getApplicationContext(), R.string.input_height_weight, Toast.LENGTH_SHORT).show();
            return;
        }

        // A height of zero or a weight that is zero or negative is rejected.
        if (userHeight == 0 || userWeight.signum() <= 0) {
            Toast.makeText(getApplicationContext(), R.string.input_height_weight, Toast.LENGTH_SHORT).show();
            return;
        }

        // Keep the values for the next step
        UpdateUserInfo userUpdateEntity = UpdateUserInfo.getInstance();
        userUpdateEntity.setHeight(userHeight);
        userUpdateEntity.setWeight(userWeight.doubleValue());

        // This screen is not finished here; EditBirthAndSexActivity.finishStepActivities lists
        // this class among the keys it closes.
        Intent intent = new Intent(this, EditBirthAndSexActivity.class);
        startActivity(intent);
    }

    /**
     * Uses the same labelled-block lookup as the other forms: missingId holds the ID being
     * searched, so a break names the first missing view.
     */
    @Override
    public final void bindLayout() {
        View view = getLayoutInflater().inflate(R.layout.activity_edit_height_and_weight, null, false);
        int missingId;
        lookup: {
            missingId = R.id.include;
            View include = ViewLookup.findView(view, R.id.include);
            if (include == null) break lookup;
            TimestampAdjustingOutput includeBinding = TimestampAdjustingOutput.bind(include);
            missingId = R.id.next_button;
            if ((Button) ViewLookup.findView(view, R.id.next_button) == null) break lookup;
            missingId = R.id.user_height;
            EditText heightInput = (EditText) ViewLookup.findView(view, R.id.user_height);
            if (heightInput == null) break lookup;
            missingId = R.id.user_weight;
            EditText weightInput = (EditText) ViewLookup.findView(view, R.id.user_weight);
            if (weightInput == null) break lookup;

            LinearLayout root = (LinearLayout) view;
            binding = new EmojiMetadataRepo(root, includeBinding, heightInput, weightInput);
            setContentView(root);

            CertificateValidator.applyInsets(this, (LinearLayout) binding.root);

            ((EditText) binding.heightInput).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            ((EditText) binding.weightInput).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            session = AppSession.get();
            // In the first-time flow the back arrow is hidden; otherwise it uses the listener with
            // code 3.
            TimestampAdjustingOutput header = (TimestampAdjustingOutput) binding.header;
            ((TextView) header.title).setText(getString(R.string.information_database));
            ((TextView) header.title).setTextColor(getColor(R.color.selrelia_gray_360));
            ((TextView) header.title).setVisibility(View.VISIBLE);
            ((ImageView) header.backButton).setImageResource(R.drawable.ic_back_arrow);
            ((ImageView) header.backButton).setVisibility(session.needsProfileInit ? View.GONE : View.VISIBLE);
            ((ImageView) header.backButton).setOnClickListener(new BackClickListener(this, (byte) 3));

            // Prefill the form; 0 means not set.
            int prefillWeight = session.settings().currentWeight;
            // A stored 0 means unset and leaves the field empty rather than showing "0".
            String weightText = prefillWeight == 0 ? "" : String.valueOf(prefillWeight);
            ((EditText) binding.weightInput).setText(weightText);
            int prefillHeight = session.settings().height;
            String heightText = prefillHeight == 0 ? "" : String.valueOf(prefillHeight);
            ((EditText) binding.heightInput).setText(heightText);

            // Registered as a step only in the first-time flow.
            if(session.needsProfileInit){
                ActivityHelper.registerStep(this);
            }

            // A single filter instance is shared by both fields.
            NumberInputFilter inputFilter = new NumberInputFilter();
            ((EditText) binding.heightInput).setFilters(new InputFilter[] { inputFilter });
            ((EditText) binding.weightInput).setFilters(new InputFilter[] { inputFilter });
            return;
        }
        Failures.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
