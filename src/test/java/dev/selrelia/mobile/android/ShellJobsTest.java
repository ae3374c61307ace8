/*
 * Robolectric tests that drive the start, sign-in and home screens and check the session and
 * error-message rules beneath them. The tests use inherited helpers (login, open, home, started,
 * newProcess). Outcomes are read from the shadow application's queue of started activities, from
 * views on the screens and from the userdata preferences. newProcess sits between steps to check
 * what survives a restart. Time moves only when idleFor advances the main looper's clock, so every
 * timing check is an exact count of idled milliseconds.
 */
package dev.selrelia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.selrelia.me.member.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import dev.selrelia.mobile.android.ui.activity.ContactInformationActivity;
import dev.selrelia.mobile.android.ui.activity.HomeActivity;
import dev.selrelia.mobile.android.ui.activity.NewLoginActivity;
import dev.selrelia.mobile.android.ui.activity.SplashActivity;

import unnamed.ApiErrorHandler;
import unnamed.AppSession;
import unnamed.ErrorPresenter;

/** Issue 5: the start, sign-in and home jobs, and the session and error rules they rest on. */
public class ShellJobsTest extends AppTestBase {
    /**
     * Advances the main looper's clock by ms and runs each task that falls due in that span, so
     * delayed posts fire without real waiting.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Sends only the key-down half of a back press, then idles 10 ms so anything the press posts
     * has run before the test asserts.
     */
    private static void back(Activity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idleFor(10);
    }

    @Test
    public void startShowsSplashThenSignInForNewInstallAndHomeWhenSignedIn() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertOpens(SplashActivity.class, launch);
        SplashActivity splash = open(SplashActivity.class, launch).get();
        assertNotNull(splash.findViewById(R.id.splash_bg));
        // Brackets the splash delay between 2400 and 2500 ms. Nothing has started after 2400 ms,
        // but sign-in has been launched once 100 ms more pass.
        idleFor(2400);
        assertNull(shadowOf(app).getNextStartedActivity());
        idleFor(100);
        assertOpens(NewLoginActivity.class, shadowOf(app).getNextStartedActivity());
        assertTrue(splash.isFinishing());

        // Signing in persists a session, so after newProcess the same launch intent leads the
        // splash to home instead of sign-in.
        login("alice", "alice123");
        assertOpens(HomeActivity.class, started());
        newProcess();
        open(SplashActivity.class, launch);
        idleFor(2500);
        assertOpens(HomeActivity.class, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void signInGoesHomeOnlyWithGoodCredentials() throws Exception {
        // A username of only a space must be rejected as empty, so blank input counts as missing.
        NewLoginActivity noUser = login(" ", "alice123");
        assertEquals(app.getString(R.string.login_username_empty), text(noUser, R.id.login_error_text));
        NewLoginActivity noPassword = login("alice", "");
        assertEquals(app.getString(R.string.login_password_empty), text(noPassword, R.id.login_error_text));
        NewLoginActivity wrong = login("alice", "wrong-pass");
        // Only the wrong-password case waits for the progress bar to hide before reading the
        // error. The two empty-field cases show their message without that wait.
        waitUntil(() -> wrong.progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, wrong.findViewById(R.id.login_error).getVisibility());
        assertEquals("Wrong username or password", text(wrong, R.id.login_error_text));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(wrong.isFinishing() || noUser.isFinishing() || noPassword.isFinishing());

        // Seeds an old sign_up_password so the later check proves a good sign-in removes it, not
        // merely that it was never written.
        app.getSharedPreferences("userdata", 0).edit().putString("sign_up_password", "kept-before").commit();
        NewLoginActivity good = login("alice", "alice123");
        assertOpens(HomeActivity.class, started());
        assertTrue(good.isFinishing());
        SharedPreferences kept = app.getSharedPreferences("userdata", 0);
        assertEquals("alice", kept.getString("sign_up_username", null));
        // Only the username survives sign-in. The reopened sign-in screen prefills the name but
        // leaves the password blank.
        assertFalse(kept.contains("password") || kept.contains("sign_up_password"));
        NewLoginActivity again = open(NewLoginActivity.class, null).get();
        assertEquals("alice", text(again, R.id.user));
        assertEquals("", text(again, R.id.password));
    }

    @Test
    public void homeTabsSwitchAndBackTwiceWithinTwoSecondsLeaves() throws Exception {
        HomeActivity home = home(null).get();
        // Each row pairs a tab button with a view found only on that tab. The loop starts on the
        // device tab and returns to it, checking each time that the previous tab's view is gone.
        int[][] tabs = {{R.id.menu2, R.id.total_calories}, {R.id.menu3, R.id.mine_username}, {R.id.menu1, R.id.home_device}};
        int shown = R.id.home_device;
        for (int[] tab : tabs) {
            assertNotNull(home.findViewById(shown));
            home.findViewById(tab[0]).performClick();
            idleFor(10);
            assertNull(home.findViewById(shown));
            // shown is reassigned inside the call, so the next pass checks the view of the tab
            // just opened.
            assertNotNull(home.findViewById(shown = tab[1]));
        }

        // Keys other than back are not consumed by onKeyDown.
        assertFalse(home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        back(home);
        assertEquals(app.getString(R.string.exit_confirm), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // The first back press only shows the exit toast. The second comes 2010 ms after the first
        // (10 + 2000) and still does not finish. The third comes 1910 ms after the second and
        // does, which puts the exit window above 1910 ms and below 2010 ms.
        idleFor(2000);
        back(home);
        assertFalse(home.isFinishing());
        idleFor(1900);
        back(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void extraTabMineOpensMine() throws Exception {
        // Opening home with the extra "mine" starts on the mine tab instead of the default device
        // tab.
        HomeActivity home = home("mine").get();
        assertNotNull(home.findViewById(R.id.mine_username));
        assertNull(home.findViewById(R.id.home_device));
    }

    @Test
    public void firstLoginOpensContactInformation() throws Exception {
        // After bob signs in and a new process starts, the session flags firstLogin. Reopening
        // home with the same intent then redirects to contact information with isFirstLogin set to
        // true.
        login("bob", "welcome1");
        Intent home = started();
        assertOpens(HomeActivity.class, home);
        newProcess();
        assertTrue(AppSession.getInstance().firstLogin);
        open(HomeActivity.class, home);
        Intent contact = shadowOf(app).getNextStartedActivity();
        assertOpens(ContactInformationActivity.class, contact);
        assertTrue(contact.getBooleanExtra("isFirstLogin", false));
    }

    @Test
    public void sessionIsKeptAcrossProcessesUntilItExpiresOrIsCleared() throws Exception {
        NewLoginActivity screen = login("alice", "alice123");
        started();
        String token = AppSession.getInstance().token;
        assertFalse(token.isEmpty());
        newProcess();
        AppSession kept = AppSession.getInstance();
        assertTrue(kept.isSignedIn());
        assertEquals(token, kept.token);
        assertEquals(1001, kept.userId);
        assertFalse(kept.firstLogin);

        // isSignedIn follows the refresh expiry passed fourth to saveTokens. A value 1 ms in the
        // past signs the session out, and one a minute ahead signs it back in.
        kept.saveTokens(token, kept.refreshToken, kept.expiresAt, System.currentTimeMillis() - 1);
        assertFalse(kept.isSignedIn());
        kept.saveTokens(token, kept.refreshToken, kept.expiresAt, System.currentTimeMillis() + 60_000);
        // An unauthorized response sends the user to sign-in and clears the stored session, so a
        // fresh process reads an empty token.
        ApiErrorHandler.handleUnauthorized(screen, null);
        assertOpens(NewLoginActivity.class, shadowOf(app).getNextStartedActivity());
        newProcess();
        assertFalse(AppSession.getInstance().isSignedIn());
        assertEquals("", AppSession.getInstance().token);
    }

    @Test
    public void errorMessagesFollowTheCodeUnlessTheServerSentOne() {
        // Each row pairs a code with the message resource messageFor must return. Some codes share
        // one message, as 1001 and 2004 both do.
        int[][] byCode = {{404, R.string.error_http_not_found}, {429, R.string.error_code_429}, {1001, R.string.login_code_501},
                {2004, R.string.login_code_501}, {503, R.string.error_http_server}, {2001, R.string.network_anomaly}};
        for (int[] c : byCode) {
            assertEquals(app.getString(c[1]), ErrorPresenter.messageFor(app, c[0]));
        }
        // An empty server message falls back to the code's own message, while a non-empty one is
        // shown exactly as sent.
        ErrorPresenter.showError(app, "", 429);
        assertEquals(app.getString(R.string.error_code_429), ShadowToast.getTextOfLatestToast());
        ErrorPresenter.showError(app, "Account locked", 429);
        assertEquals("Account locked", ShadowToast.getTextOfLatestToast());
    }
}
