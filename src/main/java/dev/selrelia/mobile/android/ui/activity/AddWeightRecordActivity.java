/*
 * Inflates the add-record layout and confirms that the close button, confirm button, unit text and
 * value field are present, then binds them and gives the window a transparent background. The
 * close and confirm buttons each get an AddWeightClickListener, told apart by a byte tag. An
 * isCalorie intent extra switches the unit label and the input hint to calorie strings. If any
 * view is absent, nothing is shown and its resource name is reported.
 */
package dev.selrelia.mobile.android.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selrelia.me.member.R;

import unnamed.AddWeightClickListener;
import unnamed.AddWeightRecordBinding;
import unnamed.CertificateValidator;
import unnamed.ErrorReporter2;
import unnamed.EventListener;
import unnamed.Preferences;

public class AddWeightRecordActivity extends EventListener {
	public static final int DEFAULT_CODE = 0;
	public AddWeightRecordBinding binding;

	@Override
	public final void initViews() {
		LayoutInflater layoutInflater = getLayoutInflater();
		View inflatedView = layoutInflater.inflate(R.layout.activity_add_weight_record, null, false);
		// Look up each required view; if one is missing, report its resource name
		int missingId = R.id.edit_close;
		Button closeButton = (Button) Preferences.findViewById(inflatedView, missingId);

		if (closeButton != null) {
			missingId = R.id.edit_confirm;
			Button confirmButton = (Button) Preferences.findViewById(inflatedView, missingId);

			if (confirmButton != null) {
				missingId = R.id.unit_text;
				TextView unitText = (TextView) Preferences.findViewById(inflatedView, missingId);

				if (unitText != null) {
					missingId = R.id.weight_value_edit;
					EditText valueEdit = (EditText) Preferences.findViewById(inflatedView, missingId);
					if (valueEdit != null) {
						FrameLayout rootLayout = (FrameLayout) inflatedView;
						// The root is cast to FrameLayout, so the layout's top element must be
						// one. binding must be set before the listeners below, which reach the
						// buttons through it.
						binding = new AddWeightRecordBinding(rootLayout, closeButton, confirmButton, unitText, valueEdit, (byte) 0);
						setContentView(rootLayout);
						CertificateValidator.setupRoot((FrameLayout) binding.root);
						Window window = getWindow();
						// A transparent colour, so the window paints no background of its own
						// behind this layout.
						window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						((Button) binding.closeButton).setOnClickListener(new AddWeightClickListener(this, (byte) 0));
						((Button) binding.confirmButton).setOnClickListener(new AddWeightClickListener(this, (byte) 1));
						// The same screen is reused for entering calories
						boolean isCalorie = getIntent().getBooleanExtra("isCalorie", false);
						// When the extra is absent or false, the unit label and hint keep the text
						// inflated from the layout.
						if (isCalorie) {
							((TextView) binding.unitText).setText(R.string.calories);
							((EditText) binding.valueEdit).setHint(R.string.input_calories);
						}

						return;
					}
				}
			}
		}

		// Only reached when a lookup returned null. missingId names the view that failed, since
		// each success path returns early; the binding stays unassigned.
		ErrorReporter2.reportMissingView("Missing required view with ID: ".concat(inflatedView.getResources().getResourceName(missingId)));
	}
}
