package unnamed;

import android.webkit.WebView;

import dev.selrelia.mobile.android.network.member.ArticleCacheStore;
import dev.selrelia.mobile.android.ui.activity.WebActivity;

/**
 * Puts a fetched article into the WebView with its URL as base; on an error it loads the URL.
 */
public final class ArticleLoadCallback implements ArticleCacheStore.Callback {
    public final WebActivity activity;
    public final String url;

    public ArticleLoadCallback(WebActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onLoaded(String html, boolean fromCache) {
        ((WebView) activity.binding.webView).loadDataWithBaseURL(url, html, "text/html", "utf-8", null);
    }

    @Override
    public void onError(Throwable error) {
        DebugLog.log("article load failed: " + error);
        ((WebView) activity.binding.webView).loadUrl(url);
    }
}
