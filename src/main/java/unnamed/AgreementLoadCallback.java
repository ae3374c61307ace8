package unnamed;

import android.webkit.WebView;

import dev.selrelia.mobile.android.network.member.ArticleCacheStore;
import dev.selrelia.mobile.android.network.member.SafetyArticleSessionCache;
import dev.selrelia.mobile.android.model.entity.SafeAgreement;
import dev.selrelia.mobile.android.ui.activity.SafeActivity;

/**
 * Puts the safety agreement into the agreement screen's WebView; on an error it falls back to the
 * agreement prefetched in this session.
 */
public final class AgreementLoadCallback implements ArticleCacheStore.Callback {
    public final SafeActivity activity;

    public AgreementLoadCallback(SafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(String html, boolean fromCache) {
        ((WebView) activity.binding.webview).loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    public void onError(Throwable error) {
        DebugLog.log("safety agreement load failed: " + error);
        SafeAgreement agreement = SafetyArticleSessionCache.get();
        if (agreement != null && agreement.getHtml() != null) {
            onLoaded(agreement.getHtml(), true);
        }
    }
}
