/*
 * Shows a safety agreement screen. initLayout inflates the safety_dialog layout and requires the
 * agree and disagree buttons, the header include and a WebView, then builds a LayoutBinding and
 * makes the layout the content view. After the header is set up, the agreement text is requested
 * through ArticleCacheStore while the WebView is set to prefer its cache. The back, agree and
 * disagree controls each get a SafeClickListener, told apart by byte tags 0, 1 and 2.
 */
package dev.selrelia.mobile.android.ui.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.network.member.ArticleCacheStore;

import unnamed.AgreementLoadCallback;
import unnamed.AppSession;
import unnamed.BaseActivity;
import unnamed.CertificateValidator;
import unnamed.ErrorReporter2;
import unnamed.FeedbackInfo;
import unnamed.LayoutBinding;
import unnamed.LocaleProvider;
import unnamed.SafeClickListener;
import unnamed.TimestampAdjustingOutput;

public class SafeActivity extends BaseActivity {
    public static final int zeroDefault;
    /**
     * Assigned only after all four required views are found; its include and webview fields are
     * read back with casts further down.
     */
    public LayoutBinding binding;

    static {
        zeroDefault = 0;
    }

    @Override
    public final void initLayout() {
        View view = getLayoutInflater().inflate(R.layout.safety_dialog, null, false);
        // id is moved forward before each lookup, so the report at the end names the first view
        // that returned null.
        int id = R.id.agree;
        Button agree = (Button) FeedbackInfo.findViewOrNull(view, R.id.agree);
        if (agree != null) {
            id = R.id.disagree;
            Button disagree = (Button) FeedbackInfo.findViewOrNull(view, R.id.disagree);
            if (disagree != null) {
                id = R.id.include;
                View includeView = FeedbackInfo.findViewOrNull(view, R.id.include);
                if (includeView != null) {
                    // The include is wrapped by TimestampAdjustingOutput.bind, which exposes the
                    // titleView and backButton used for the header.
                    TimestampAdjustingOutput include = TimestampAdjustingOutput.bind(includeView);
                    id = R.id.webview;
                    WebView webView = (WebView) FeedbackInfo.findViewOrNull(view, R.id.webview);
                    if (webView != null) {
                        LinearLayout root;
                        // The root is the inflated view cast to LinearLayout, so the layout's
                        // top-level element must be a LinearLayout.
                        binding = new LayoutBinding(root = (LinearLayout) view, agree, disagree, include, webView, (byte) 11);
                        setContentView(root);
                        CertificateValidator.applyWindowInsets(this, (LinearLayout) binding.root);
                        ((TextView) ((TimestampAdjustingOutput) binding.include).titleView).setText(R.string.safety_agreement);
                        ((TextView) ((TimestampAdjustingOutput) binding.include).titleView)
                                .setTextColor(getColor(R.color.selrelia_gray_360));
                        ((TextView) ((TimestampAdjustingOutput) binding.include).titleView).setVisibility(View.VISIBLE);
                        ((ImageView) ((TimestampAdjustingOutput) binding.include).backButton)
                                .setImageResource(R.drawable.ic_back_arrow);
                        ((ImageView) ((TimestampAdjustingOutput) binding.include).backButton).setVisibility(View.VISIBLE);
                        ((ImageView) ((TimestampAdjustingOutput) binding.include).backButton)
                                .setOnClickListener(new SafeClickListener(this, (byte) 0));
                        ((WebView) binding.webview).getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                        // The WebView cache mode was set just before this call, so cached content
                        // is used when present. The agreement is fetched by the key
                        // "agreement-safety" with the session token and current locale.
                        ArticleCacheStore.load(this, "agreement-safety", AppSession.current().token,
                                LocaleProvider.currentLocale(), new AgreementLoadCallback(this));
                        ((Button) binding.agree).setOnClickListener(new SafeClickListener(this, (byte) 1));
                        ((Button) binding.disagree).setOnClickListener(new SafeClickListener(this, (byte) 2));
                        // Returning here keeps the successful path away from the missing-view
                        // report.
                        return;
                    }
                }
            }
        }
        // Reached when any of the four lookups returned null; id still holds that view's id.
        ErrorReporter2.report("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
