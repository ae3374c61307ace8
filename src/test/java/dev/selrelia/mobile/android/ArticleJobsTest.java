/*
 * Drives the safety agreement, About and web article screens and the network check through
 * Robolectric against the member API server. The agreement tests clear the 'safety' preferences so
 * that signing in leads to the agreement. answer then passes the agreement's result back to the
 * sign-in screen by hand. Tests that stop the server restart it at the end, so later tests find it
 * running with its seeded state. The diagnostics test calls NetworkDiagnostics directly with
 * prepared futures.
 */
package dev.selrelia.mobile.android;

import static dev.selrelia.mobile.android.PasswordJobsTest.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.TextView;

import com.selrelia.me.member.R;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import dev.selrelia.mobile.android.network.member.ArticleCacheStore;
import dev.selrelia.mobile.android.network.member.MemberApiClient;
import dev.selrelia.mobile.android.network.member.SafetyArticleSessionCache;
import dev.selrelia.mobile.android.ui.activity.AboutSelreliaActivity;
import dev.selrelia.mobile.android.ui.activity.HomeActivity;
import dev.selrelia.mobile.android.ui.activity.NewLoginActivity;
import dev.selrelia.mobile.android.ui.activity.SafeActivity;
import dev.selrelia.mobile.android.ui.activity.SplashActivity;
import dev.selrelia.mobile.android.ui.activity.WebActivity;
import dev.selrelia.stub.server.MemberApiServer;

import unnamed.DiagnosticStep;
import unnamed.DiagnosticsListener;
import unnamed.LocaleProvider;
import unnamed.NetworkDiagnostics;
import unnamed.StepResult;

/** Issue 11: the safety agreement, About, web articles and the network check, and their rules. */
public class ArticleJobsTest extends AppTestBase {
    /**
     * Returns the WebView's last loadDataWithBaseURL call, whose data and baseUrl the tests check,
     * waiting with waitUntil until such a call exists.
     */
    private static ShadowWebView.LoadDataWithBaseURL shown(Activity screen) throws InterruptedException {
        ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.webview));
        waitUntil(() -> web.getLastLoadDataWithBaseURL() != null);
        return web.getLastLoadDataWithBaseURL();
    }

    /** Signs alice in up to the agreement: the sign-in screen and the agreement it started. */
    private ActivityController<SafeActivity> agreementAfterSignIn(NewLoginActivity[] signIn) throws Exception {
        // Clearing 'safety' drops the agreed flag that freshInstall set, so signing in now starts
        // SafeActivity instead of home.
        app.getSharedPreferences("safety", 0).edit().clear().commit();
        signIn[0] = login("alice", "alice123");
        Intent intent = started();
        assertOpens(SafeActivity.class, intent);
        ActivityController<SafeActivity> safe = open(SafeActivity.class, intent);
        assertTrue(shown(safe.get()).data.contains("Do not train with a pacemaker"));
        return safe;
    }

    /**
     * Taps agree or disagree and expects the agreement to finish. It then hands the result code
     * and intent to the sign-in screen with receiveResult, as if returning from an activity
     * started for result. request must be the intent the sign-in screen started, which here is the
     * agreement's own.
     */
    private static void answer(NewLoginActivity signIn, Intent request, SafeActivity safe, int button) {
        safe.findViewById(button).performClick();
        assertTrue(safe.isFinishing());
        shadowOf(signIn).receiveResult(request, shadowOf(safe).getResultCode(), shadowOf(safe).getResultIntent());
    }

    /**
     * Agreeing returns RESULT_OK, after which the sign-in screen starts home and finishes. A
     * second sign-in then goes straight to home without the agreement.
     */
    @Test
    public void agreementIsShownOnceAfterSignInAndAgreeGoesOn() throws Exception {
        NewLoginActivity[] signIn = new NewLoginActivity[1];
        SafeActivity safe = agreementAfterSignIn(signIn).get();
        answer(signIn[0], safe.getIntent(), safe, R.id.agree);
        assertEquals(Activity.RESULT_OK, shadowOf(safe).getResultCode());
        assertOpens(HomeActivity.class, started());
        assertTrue(signIn[0].isFinishing());

        login("alice", "alice123");
        assertOpens(HomeActivity.class, started());
    }

    /**
     * Disagreeing finishes the sign-in screen and starts nothing. After newProcess drops the
     * session, a cold start from SplashActivity, given 2500 ms on the clock, must open sign-in
     * rather than home.
     */
    @Test
    public void disagreeLeavesAndTheNextStartAsksAgain() throws Exception {
        NewLoginActivity[] signIn = new NewLoginActivity[1];
        SafeActivity safe = agreementAfterSignIn(signIn).get();
        answer(signIn[0], safe.getIntent(), safe, R.id.disagree);
        assertTrue(signIn[0].isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        newProcess();
        open(SplashActivity.class, null);
        idleFor(2500);
        assertOpens(NewLoginActivity.class, shadowOf(app).getNextStartedActivity());
    }

    /**
     * The agreement article is kept in ArticleCacheStore under agreement-safety and the locale,
     * and also in SafetyArticleSessionCache. With the server stopped, a new agreement screen shows
     * the stored copy. Once that entry expires, the store gives null and the screen falls back to
     * the session copy.
     */
    @Test
    public void articleIsCachedForSeventyTwoHoursThenTheSessionCopyServes() throws Exception {
        SafetyArticleSessionCache.clear();
        NewLoginActivity[] signIn = new NewLoginActivity[1];
        agreementAfterSignIn(signIn);
        String locale = LocaleProvider.currentLocale();
        String cached = ArticleCacheStore.get(app, "agreement-safety", locale);
        assertNotNull(cached);
        waitUntil(() -> SafetyArticleSessionCache.get() != null);

        MemberApiServer.stop();
        assertEquals(cached, shown(open(SafeActivity.class, null).get()).data);
        SharedPreferences store = app.getSharedPreferences("article_cache", 0);
        String expiresAt = "entry.agreement-safety." + locale + ".expiresAt";
        // expiresAt is an absolute time in epoch milliseconds, so expiresAt minus now is the time
        // left. It must be within a minute of DEFAULT_TTL_MS and at most 72 × 3,600,000 =
        // 259,200,000 ms.
        long ttl = store.getLong(expiresAt, 0) - System.currentTimeMillis();
        assertTrue(ttl > ArticleCacheStore.DEFAULT_TTL_MS - 60_000 && ttl <= 72 * 3600_000L);
        // Moving expiresAt to one millisecond before now ages the entry past its limit without
        // waiting.
        store.edit().putLong(expiresAt, System.currentTimeMillis() - 1).commit(); // 72 hours later
        assertNull(ArticleCacheStore.get(app, "agreement-safety", locale));
        String fallback = shown(open(SafeActivity.class, null).get()).data;
        assertEquals(SafetyArticleSessionCache.get().getHtml(), fallback);
        assertTrue(fallback.contains("Do not train with a pacemaker"));
        restartServer();
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheArticle() throws Exception {
        HomeActivity home = home("mine").get();
        home.findViewById(R.id.mine_about_us).performClick();
        AboutSelreliaActivity about = open(AboutSelreliaActivity.class, started()).get();
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals(app.getString(R.string.version_format, version), text(about, R.id.about_version));

        about.findViewById(R.id.about_about_us).performClick();
        Intent intent = started();
        assertOpens(WebActivity.class, intent);
        WebActivity web = open(WebActivity.class, intent).get();
        assertEquals(app.getString(R.string.about_us), text(web, R.id.title_text));
        ShadowWebView.LoadDataWithBaseURL page = shown(web);
        assertEquals(MemberApiClient.BASE_URL + "article/about-us.html", page.baseUrl);
        assertTrue(page.data.contains("<h1>About us</h1><p>This app lets members"));
        // The HTML carries the gray as hex digits with no alpha: masking with 0xffffff drops the
        // top byte, so 0xFF8A8A8A becomes 8a8a8a.
        assertTrue(page.data.contains("color:#" + Integer.toHexString(app.getColor(R.color.selrelia_gray_360) & 0xffffff)));
        web.findViewById(R.id.title_left).performClick();
        assertTrue(web.isFinishing());
    }

    /**
     * With no article_key extra, WebActivity loads the bundled user_contract.html asset by file
     * URL, under the user_contract title, without asking the server.
     */
    @Test
    public void webWithoutAKeyShowsTheLocalUserContract() throws Exception {
        WebActivity web = open(WebActivity.class, new Intent(app, WebActivity.class)).get();
        assertEquals(app.getString(R.string.user_contract), text(web, R.id.title_text));
        assertEquals("file:///android_asset/user_contract.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertNotNull(app.getAssets().open("user_contract.html"));
    }

    /**
     * A passing check reports five steps, one line each in the form 'STEP: state (detail)'. TLS is
     * skipped because BASE_URL is plain HTTP, and the TCP line carries BASE_URL's port. With the
     * server stopped, TCP fails as connection refused and HTTP is never reached.
     */
    @Test
    public void networkCheckReportsEachStepAndFailsWhenTheServerIsDown() throws Exception {
        AboutSelreliaActivity about = open(AboutSelreliaActivity.class, null).get();
        String passed = check(about, R.string.network_check_passed);
        int port = new java.net.URL(MemberApiClient.BASE_URL).getPort();
        assertEquals("NETWORK: ok (Network available)\nDNS: ok (127.0.0.1)\nTCP: ok (Connected to 127.0.0.1:" + port
                + ")\nTLS: skipped (Plain HTTP, TLS not applicable)\nHTTP: ok (HTTP 200)", passed);

        MemberApiServer.stop();
        String failed = check(about, R.string.network_check_failed);
        assertTrue(failed, failed.contains("TCP: failed (Connection refused (127.0.0.1))"));
        assertTrue(failed, failed.contains("HTTP: not reached"));
        restartServer();
    }

    /**
     * Takes the alert dialog shown at the tap and waits until its title, the framework's
     * android:id/alertTitle view, reads the expected outcome. It then returns the message and
     * dismisses the dialog so the next check opens its own.
     */
    private static String check(AboutSelreliaActivity about, int outcome) throws InterruptedException {
        about.findViewById(R.id.about_network_check).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        int title = about.getResources().getIdentifier("alertTitle", "id", "android");
        String expected = about.getString(outcome);
        waitUntil(() -> expected.equals(((TextView) dialog.findViewById(title)).getText().toString()));
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return message;
    }

    /**
     * Calls awaitResult on its own. A future that never completes, with the deadline 50 ms ahead,
     * gives status 5. A future failed with an IOException gives status 4 with its message on one
     * line, so 'line one\nline two' becomes 'line one line two'. Once cancelled is set, even that
     * failed future gives status 6. The listener ignores every callback, so only the returned
     * StepResult counts.
     */
    @Test
    public void aStepThatHangsTimesOutAndOneThatThrowsFails() {
        NetworkDiagnostics diagnostics = new NetworkDiagnostics();
        DiagnosticsListener listener = new DiagnosticsListener() {
            @Override
            public void onStepResult(StepResult result) {
            }

            @Override
            public void onDiagnosticsFinished(List<StepResult> results, int outcome) {
            }
        };
        diagnostics.deadlineMillis = System.currentTimeMillis() + 50;
        StepResult hung = diagnostics.awaitResult(DiagnosticStep.TCP, new CompletableFuture<StepResult>(), listener);
        assertEquals(5, hung.status);
        CompletableFuture<StepResult> broken = new CompletableFuture<>();
        broken.completeExceptionally(new java.io.IOException("line one\nline two"));
        diagnostics.deadlineMillis = System.currentTimeMillis() + 5000;
        StepResult failed = diagnostics.awaitResult(DiagnosticStep.HTTP, broken, listener);
        assertEquals(4, failed.status);
        assertEquals("line one line two", failed.detail);
        diagnostics.cancelled = true;
        assertEquals(6, diagnostics.awaitResult(DiagnosticStep.DNS, broken, listener).status);
    }
}
