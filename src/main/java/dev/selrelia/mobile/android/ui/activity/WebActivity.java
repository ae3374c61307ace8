/*
 * Shows a web page under a header. initLayout inflates the web layout, requires the header include
 * and a WebView, builds a DataLoader binding, and sets up the back button and title. The intent
 * decides the content. A non-empty article_key loads that article through ArticleCacheStore, with
 * an ArticleWebViewClient attached and the article URL passed to ArticleLoadCallback. Otherwise a
 * contract page is loaded from the app's assets.
 */
package dev.selrelia.mobile.android.ui.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.network.member.ArticleCacheStore;
import dev.selrelia.mobile.android.network.member.MemberApiClient;

import unnamed.AppSession;
import unnamed.ArticleLoadCallback;
import unnamed.ArticleWebViewClient;
import unnamed.BackClickListener;
import unnamed.BaseActivity;
import unnamed.CertificateValidator;
import unnamed.DataLoader;
import unnamed.ErrorReporter2;
import unnamed.FeedbackInfo;
import unnamed.LocaleProvider;
import unnamed.TimestampAdjustingOutput;

/**
 * WebActivity - 网页加载Activity
 *
 * 有 article_key 时加载对应文章，否则显示本地的用户合同
 */
public class WebActivity extends BaseActivity {
    public static final int zeroDefault;
    public DataLoader binding;

    static {
        zeroDefault = 0;
    }

    @Override
    public final void initLayout() {
        View view = getLayoutInflater().inflate(R.layout.activity_web, null, false);
        // id starts as the include id, so the first report names it; it is changed to the WebView
        // id only when that lookup fails.
        int id = R.id.include;
        View include = FeedbackInfo.findViewOrNull(view, R.id.include);
        if (include == null) {
            ErrorReporter2.report("Missing required view with ID: " + view.getResources().getResourceName(id));
            return;
        }
        TimestampAdjustingOutput includeBinding = TimestampAdjustingOutput.bind(include);

        WebView webView = (WebView) FeedbackInfo.findViewOrNull(view, R.id.webview);
        if (webView == null) {
            id = R.id.webview;
            ErrorReporter2.report("Missing required view with ID: " + view.getResources().getResourceName(id));
            return;
        }

        LinearLayout rootView;
        // Assigned only once both views exist; include and webView are read back from it below.
        binding = new DataLoader(rootView = (LinearLayout) view, includeBinding, webView, (byte) 5);
        this.setContentView(rootView);
        CertificateValidator.applyWindowInsets(this, (LinearLayout) binding.root);

        ((TextView) ((TimestampAdjustingOutput) binding.include).titleView).setVisibility(View.VISIBLE);
        ((TextView) ((TimestampAdjustingOutput) binding.include).titleView).setTextColor(getColor(R.color.selrelia_gray_360));
        ((ImageView) ((TimestampAdjustingOutput) binding.include).backButton).setImageResource(R.drawable.ic_back_arrow);
        ((ImageView) ((TimestampAdjustingOutput) binding.include).backButton).setVisibility(View.VISIBLE);
        ((ImageView) ((TimestampAdjustingOutput) binding.include).backButton).setOnClickListener(new BackClickListener(this, (byte) 15));

        Intent intent = getIntent();
        String articleKey = intent.getStringExtra("article_key");
        // Both a null and an empty article_key fall through to the contract branch.
        if (articleKey != null && !articleKey.isEmpty()) {
            // Falls back to R.string.about_us when the intent carries no title_res.
            int titleRes = intent.getIntExtra("title_res", R.string.about_us);
            ((TextView) ((TimestampAdjustingOutput) binding.include).titleView).setText(titleRes);

            // Example: an article_key of "faq" gives BASE_URL followed by "article/faq.html".
            String articleUrl = MemberApiClient.BASE_URL + "article/" + articleKey + ".html";
            String locale = LocaleProvider.currentLocale();
            String token = AppSession.current().token;

            ((WebView) binding.webView).setWebViewClient(new ArticleWebViewClient(this));
            // The token and locale are read at this call, so the request uses the session and
            // language current when the screen opens.
            ArticleCacheStore.load(this, articleKey, token, locale, new ArticleLoadCallback(this, articleUrl));
        } else {
            // 加载用户合同
            ((TextView) ((TimestampAdjustingOutput) binding.include).titleView).setText(this.getResources().getString(R.string.user_contract));
            ((WebView) binding.webView).loadUrl("file:///android_asset/" + getString(R.string.contract));
        }
    }
}
