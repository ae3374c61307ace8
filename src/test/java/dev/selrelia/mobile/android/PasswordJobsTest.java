/*
 * Drives the password screens end to end under Robolectric, reaching them by the app's own links
 * and buttons and then typing into fields, clicking confirm and checking toasts, dialogs and
 * labels. Work that finishes later is awaited with waitUntil. Countdowns are run by advancing the
 * main looper's clock with idleFor instead of sleeping. The server's private state is read by
 * reflection through server, which takes the static field running and then the named field of that
 * instance. The last test calls PasswordPolicy directly, with no screen involved.
 */
package dev.selrelia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.selrelia.me.member.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dev.selrelia.mobile.android.model.entity.UpdateUserInfo;
import dev.selrelia.mobile.android.ui.activity.ContactInformationActivity;
import dev.selrelia.mobile.android.ui.activity.EditHeightAndWeightActivity;
import dev.selrelia.mobile.android.ui.activity.HomeActivity;
import dev.selrelia.mobile.android.ui.activity.NewLoginActivity;
import dev.selrelia.mobile.android.ui.activity.ProfileActivity;
import dev.selrelia.mobile.android.ui.activity.ResetPasswordActivity;
import dev.selrelia.mobile.android.ui.activity.RetrievePasswordActivity;
import dev.selrelia.stub.server.MemberApiServer;

import unnamed.MessageDialog;
import unnamed.PasswordPolicy;

/** Issue 9: retrieving and resetting the password, and the rules they rest on. */
public class PasswordJobsTest extends AppTestBase {
    /**
     * Advances Robolectric's paused main looper by ms, running every task posted for a time inside
     * that span; the countdown checks depend on this rather than on real waiting.
     */
    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** What the server stand-in holds under the given field. */
    static Object server(String name) throws Exception {
        // running is read as a static field with get(null), so the server must already be started;
        // with no instance, the instance field read on the next lines fails.
        Field running = MemberApiServer.class.getDeclaredField("running");
        running.setAccessible(true);
        Field field = MemberApiServer.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(running.get(null));
    }

    /**
     * Sets the text directly, with no key events, so any text watcher on the field still fires but
     * no keyboard is involved.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * The toast record is reset first, so the assertion sees only a toast raised by this click; a
     * click that raises none leaves null, which fails against any expected text.
     */
    private static void confirm(android.app.Activity screen, String toast) {
        ShadowToast.reset();
        screen.findViewById(R.id.confirm).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Follows the sign-in screen's link to the retrieve screen, checks the empty-field toasts in
     * their order (username, then email), sends a code, then checks that the 120-second wait
     * survives finishing and reopening the screen.
     */
    @Test
    public void retrieveSendsTheCodeAndTheCountdownOutlivesTheScreen() throws Exception {
        NewLoginActivity signIn = open(NewLoginActivity.class, null).get();
        TextView link = signIn.findViewById(R.id.retrieve_password);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        Intent intent = started();
        assertOpens(RetrievePasswordActivity.class, intent);
        ActivityController<RetrievePasswordActivity> first = open(RetrievePasswordActivity.class, intent);
        RetrievePasswordActivity screen = first.get();
        View button = screen.findViewById(R.id.confirm);
        assertTrue(button.isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.remaining_time_group).getVisibility());

        confirm(screen, app.getString(R.string.username_empty));
        type(screen, R.id.username, "alice");
        confirm(screen, app.getString(R.string.email_empty));
        type(screen, R.id.email, "alice@example.com");
        button.performClick();
        // The button turning off is the sign that the send request has returned; the checks on
        // server state and the dialog come after it.
        waitUntil(() -> !button.isEnabled());
        // Reads the member stored under key 1001 from the server's map by reflection and checks
        // that sending gave it a reset code.
        Object alice = ((Map<?, ?>) server("members")).get(1001L);
        Field code = alice.getClass().getDeclaredField("resetCode");
        code.setAccessible(true);
        assertNotNull(code.get(alice));
        MessageDialog sent = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.email_sent, "alice@example.com"), sent.message);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.remaining_time_group).getVisibility());
        assertEquals("120s", text(screen, R.id.remaining_time));
        // Starting from "120s", 60 seconds of looper time should leave about 60; accepting 59 to
        // 61 allows a tick to land on either side of the boundary.
        idleFor(60_000);
        int left = Integer.parseInt(text(screen, R.id.remaining_time).replace("s", ""));
        assertTrue(left >= 59 && left <= 61);

        // Dismissing the dialog is what finishes the screen; the 10 ms idle lets the posted finish
        // run before isFinishing is checked.
        sent.dismiss(); // OK closes the screen
        idleFor(10);
        assertTrue(screen.isFinishing());
        // The first instance is destroyed before a new one opens, so the remaining wait has to be
        // restored from stored data rather than from the old activity.
        first.pause().stop().destroy();
        RetrievePasswordActivity again = open(RetrievePasswordActivity.class, intent).get();
        assertFalse(again.findViewById(R.id.confirm).isEnabled());
        // The reopened count may trail the last reading by up to two seconds, so anything from
        // left - 2 to left is accepted.
        assertTrue(again.remainingSeconds >= left - 2 && again.remainingSeconds <= left);
        // 55 more seconds leaves roughly 4 to 6, so the button stays off; 8 seconds after that the
        // deadline has passed, the button is on again and the countdown group is hidden.
        idleFor(55_000);
        assertFalse(again.findViewById(R.id.confirm).isEnabled());
        idleFor(8_000);
        assertTrue(again.findViewById(R.id.confirm).isEnabled());
        assertEquals(View.GONE, again.findViewById(R.id.remaining_time_group).getVisibility());
    }

    /**
     * Writes the deadline straight into the "userdata" preferences before the screen opens. A
     * deadline 1 ms in the past leaves the button on with zero seconds. One 1500 ms ahead shows
     * "2s", so a part second is rounded up, not down.
     */
    @Test
    public void countdownRestoresOnlyAFutureDeadlineRoundedUp() {
        app.getSharedPreferences("userdata", 0).edit()
                .putLong("nextCodeEligibleTimeMillis", System.currentTimeMillis() - 1).commit();
        RetrievePasswordActivity past = open(RetrievePasswordActivity.class, null).get();
        assertTrue(past.findViewById(R.id.confirm).isEnabled());
        assertEquals(0, past.remainingSeconds);

        app.getSharedPreferences("userdata", 0).edit()
                .putLong("nextCodeEligibleTimeMillis", System.currentTimeMillis() + 1500).commit();
        RetrievePasswordActivity soon = open(RetrievePasswordActivity.class, null).get();
        assertFalse(soon.findViewById(R.id.confirm).isEnabled());
        assertEquals("2s", text(soon, R.id.remaining_time));
    }

    /**
     * Opens the reset screen from the profile, where the original-password row is shown, and walks
     * the local checks in order: empty, mismatch, then the rule ("short1" has six characters). A
     * wrong original is refused by the server and keeps the screen open; the right one finishes
     * it.
     */
    @Test
    public void resetFromTheProfileChangesThePasswordOnTheServer() throws Exception {
        HomeActivity home = home("mine").get();
        home.findViewById(R.id.edit_profile).performClick();
        ProfileActivity profile = open(ProfileActivity.class, started()).get();
        profile.findViewById(R.id.reset_password).performClick();
        Intent intent = started();
        assertOpens(ResetPasswordActivity.class, intent);
        ResetPasswordActivity screen = open(ResetPasswordActivity.class, intent).get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.original_password_group).getVisibility());

        confirm(screen, app.getString(R.string.password_empty));
        type(screen, R.id.original_password, "alice123");
        type(screen, R.id.new_password, "newpass12");
        type(screen, R.id.check_password, "newpass13");
        confirm(screen, app.getString(R.string.password_mismatch));
        type(screen, R.id.new_password, "short1");
        type(screen, R.id.check_password, "short1");
        confirm(screen, app.getString(R.string.password_rule));

        type(screen, R.id.original_password, "wrong111");
        type(screen, R.id.new_password, "newpass12");
        type(screen, R.id.check_password, "newpass12");
        screen.findViewById(R.id.confirm).performClick();
        // The server's reply is shown as the toast, so the wait matches its literal wording and
        // not a string resource.
        waitUntil(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        type(screen, R.id.original_password, "alice123");
        screen.findViewById(R.id.confirm).performClick();
        waitUntil(screen::isFinishing);
        assertEquals(app.getString(R.string.modified_successfully), ShadowToast.getTextOfLatestToast());

        // After the change the stored sign-up password is gone, and the sign-in screen opens with
        // an empty password field.
        assertFalse(app.getSharedPreferences("userdata", 0).contains("sign_up_password"));
        assertEquals("", text(open(NewLoginActivity.class, null).get(), R.id.password));
        // The old password now gets the server's refusal text, and the new one opens home.
        NewLoginActivity old = login("alice", "alice123");
        waitUntil(() -> old.progressBar.getVisibility() == View.GONE);
        assertEquals("Wrong username or password", text(old, R.id.login_error_text));
        login("alice", "newpass12");
        assertOpens(HomeActivity.class, started());
        restartServer();
    }

    /**
     * First sign-in as bob: opening home starts the contact step on its own, and that step's next
     * button opens the reset screen without the original-password row and labelled as a next step.
     * Confirming keeps the new password in UpdateUserInfo and opens the height-and-weight step.
     */
    @Test
    public void firstLoginKeepsTheNewPasswordAndOpensTheNextStep() throws Exception {
        login("bob", "welcome1");
        Intent home = started();
        open(HomeActivity.class, home);
        // Home is opened only for the step it starts, so that intent is taken straight from the
        // shadow application.
        Intent contactIntent = shadowOf(app).getNextStartedActivity();
        ContactInformationActivity contact = open(ContactInformationActivity.class, contactIntent).get();
        // The country spinner fills later, so typing waits until it has items.
        waitUntil(() -> ((android.widget.Spinner) contact.findViewById(R.id.country_spinner)).getCount() > 0);
        type(contact, R.id.user_email, "bob@example.com");
        type(contact, R.id.user_tel, "15100000002");
        contact.findViewById(R.id.next).performClick();
        Intent intent = started();
        assertOpens(ResetPasswordActivity.class, intent);
        ResetPasswordActivity screen = open(ResetPasswordActivity.class, intent).get();
        assertEquals(View.GONE, screen.findViewById(R.id.original_password_group).getVisibility());
        assertEquals(app.getString(R.string.next_step), text(screen, R.id.confirm));

        type(screen, R.id.new_password, "fresh2024");
        type(screen, R.id.check_password, "fresh2024");
        screen.findViewById(R.id.confirm).performClick();
        assertOpens(EditHeightAndWeightActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("fresh2024", UpdateUserInfo.getInstance().getNewPassword());
    }

    /**
     * The cases show the rule: 8 characters ("abcdefg1") and 20 characters pass, 7 and 21 fail,
     * and input made only of letters or only of digits fails.
     */
    @Test
    public void passwordPolicyWantsEightToTwentyLettersAndDigits() {
        assertTrue(PasswordPolicy.isValid("abcdefg1"));
        assertTrue(PasswordPolicy.isValid("a1234567890123456789"));
        assertFalse(PasswordPolicy.isValid("abcdef1"));
        assertFalse(PasswordPolicy.isValid("a12345678901234567890"));
        assertFalse(PasswordPolicy.isValid("abcdefgh"));
        assertFalse(PasswordPolicy.isValid("12345678"));
    }
}
