/*
 * Builds the about screen. It inflates the layout and checks that the about-us, feedback and
 * network-check rows, the version text and the included toolbar all exist, and only then wraps
 * them in an ActivityBinding and shows it. The toolbar's left icon becomes a visible back arrow,
 * and the version text is filled from AppInfo. The back icon and three row layouts from the
 * binding each get an AboutClickListener, told apart by its byte tag. If any lookup returns null,
 * no content is set and the absent resource is reported instead.
 */
package dev.selrelia.mobile.android.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelia.me.member.R;

import unnamed.AboutClickListener;
import unnamed.ActivityBinding;
import unnamed.AppInfo;
import unnamed.CertificateValidator;
import unnamed.ErrorReporter2;
import unnamed.EventListener;
import unnamed.Preferences;
import unnamed.TimestampAdjustingOutput;

public class AboutSelreliaActivity extends EventListener {
	public static final int DEFAULT_CODE = 0;
	public ActivityBinding binding;

	@Override
	public final void initViews() {
		LayoutInflater inflater = getLayoutInflater();
		View inflatedView = inflater.inflate(R.layout.activity_about_selrelia, null, false);
		// Look up each required view; if one is missing, report its resource name
		int missingId = R.id.about_about_us;
		LinearLayout aboutUsRow = (LinearLayout) Preferences.findViewById(inflatedView, missingId);
		if (aboutUsRow != null) {
			missingId = R.id.about_feedback;
			LinearLayout feedbackRow = (LinearLayout) Preferences.findViewById(inflatedView, missingId);
			if (feedbackRow != null) {
				missingId = R.id.about_network_check;
				LinearLayout networkCheckRow = (LinearLayout) Preferences.findViewById(inflatedView, missingId);
				if (networkCheckRow != null) {
					missingId = R.id.about_version;
					TextView versionText = (TextView) Preferences.findViewById(inflatedView, missingId);
					if (versionText != null) {
						missingId = R.id.include;
						View includeView = Preferences.findViewById(inflatedView, missingId);
						if (includeView != null) {
							// The include view is wrapped with TimestampAdjustingOutput.bind so
							// its leftIcon can be reached later through binding.toolbar.
							TimestampAdjustingOutput toolbar = TimestampAdjustingOutput.bind(includeView);
							LinearLayout rootLayout = (LinearLayout) inflatedView;
							// The binding is assigned before setContentView, and all setup below
							// reads views through it rather than through the local variables.
							binding = new ActivityBinding(rootLayout, aboutUsRow, feedbackRow, networkCheckRow, versionText, toolbar, (byte) 0);
							setContentView(rootLayout);
							CertificateValidator.setupActivityRoot(this, (LinearLayout) binding.root);
							((ImageView) ((TimestampAdjustingOutput) binding.toolbar).leftIcon).setImageResource(R.drawable.ic_back_arrow);
							((ImageView) ((TimestampAdjustingOutput) binding.toolbar).leftIcon).setVisibility(View.VISIBLE);
							((ImageView) ((TimestampAdjustingOutput) binding.toolbar).leftIcon).setOnClickListener(new AboutClickListener(this, (byte) 0));
							// A null version name is replaced by an empty string, so the formatted
							// caption has an empty slot instead of the text "null" that String
							// formatting would produce.
							String versionName = AppInfo.getVersionName(this);
							((TextView) binding.caption).setText(getString(R.string.version_format, versionName != null ? versionName : ""));
							((LinearLayout) binding.summary).setOnClickListener(new AboutClickListener(this, (byte) 1));
							((LinearLayout) binding.container).setOnClickListener(new AboutClickListener(this, (byte) 2));
							((LinearLayout) binding.content).setOnClickListener(new AboutClickListener(this, (byte) 3));

							return;
						}
					}
				}
			}
		}

		// Reached only when a lookup returned null, because every success path returns above.
		// missingId still holds the id that failed: for example, if about_network_check is absent,
		// the report names that resource. binding is not assigned on this path.
		ErrorReporter2.reportMissingView("Missing required view with ID: ".concat(inflatedView.getResources().getResourceName(missingId)));
	}
}
