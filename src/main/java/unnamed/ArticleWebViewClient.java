/*
 * Loads each link tapped in the article in the same WebView. Returning true tells the WebView that
 * this method has already handled the navigation.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import dev.selrelia.mobile.android.ui.activity.WebActivity;

/**
 * Keeps links of an article inside the article screen.
 */
public final class ArticleWebViewClient extends WebViewClient {
    public final WebActivity activity;

    public ArticleWebViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
