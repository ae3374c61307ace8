/*
 * Exercises the profile screen and the first-login chain as the app reaches them: through home,
 * clicks and the intents each screen starts, against the member API server. Most tests begin with
 * openProfile, which restarts the server and keeps the home controller, the profile controller and
 * the profile activity in fields. Helpers such as edit act on those fields, and later steps pause
 * and resume the controllers to make the screens reload. Each change is checked twice: on screen,
 * and read back from the server through MemberApiClient and ApiExecutor. The dialog helpers act on
 * the latest dialog Robolectric recorded, so each is called right after the click that opened it.
 */
package dev.selrelia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selrelia.me.member.R;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dev.selrelia.mobile.android.network.member.ApiExecutor;
import dev.selrelia.mobile.android.network.member.MemberApiClient;
import dev.selrelia.mobile.android.response.member.ProfileBasic;
import dev.selrelia.mobile.android.response.member.ProfileExtra;
import dev.selrelia.mobile.android.ui.activity.ContactInformationActivity;
import dev.selrelia.mobile.android.ui.activity.EditBirthAndSexActivity;
import dev.selrelia.mobile.android.ui.activity.EditHeightAndWeightActivity;
import dev.selrelia.mobile.android.ui.activity.EditNameActivity;
import dev.selrelia.mobile.android.ui.activity.HomeActivity;
import dev.selrelia.mobile.android.ui.activity.NewLoginActivity;
import dev.selrelia.mobile.android.ui.activity.ProfileActivity;
import dev.selrelia.mobile.android.ui.activity.ResetPasswordActivity;
import dev.selrelia.mobile.android.ui.view.PickerView;

import unnamed.AppSession;

/** Issue 8: the profile screens and the first-login steps, reached as the app reaches them. */
public class ProfileTest extends AppTestBase {
    /**
     * Kept so a test can pause and resume home and see the Mine tab pick up changes.
     */
    private ActivityController<HomeActivity> home;
    /**
     * Pausing and resuming this controller makes the profile show what a child screen saved.
     */
    private ActivityController<ProfileActivity> controller;
    private ProfileActivity profile;

    /** Alice's profile, opened from the Mine tab on a seeded server. */
    private void openProfile() throws Exception {
        // Restarting first gives each test the same seeded data whatever earlier tests changed.
        restartServer();
        home = home("mine");
        home.get().findViewById(R.id.edit_profile).performClick();
        controller = next(ProfileActivity.class);
        profile = controller.get();
    }

    /**
     * Checks that the last started intent targets type before opening it, so a wrong navigation
     * fails at this step and not at a later one.
     */
    private <T extends Activity> ActivityController<T> next(Class<T> type) throws Exception {
        Intent intent = started();
        assertOpens(type, intent);
        return open(type, intent);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void pick(int item) {
        // Clicks a list entry by position in the latest dialog, which must be an AlertDialog with
        // a list or the cast fails.
        shadowOf(((AlertDialog) dialog()).getListView()).performItemClick(item);
    }

    /** Types into the one-field dialog of a row and confirms it. */
    private void edit(int row, String value) {
        profile.findViewById(row).performClick();
        Dialog input = dialog();
        ((TextView) input.findViewById(R.id.dialog_input)).setText(value);
        input.findViewById(R.id.dialog_confirm).performClick();
    }

    private static ProfileExtra extra() {
        // Fetches the extra profile fields straight from the API on the calling thread, without
        // going through any screen.
        return ApiExecutor.execute(MemberApiClient.create().profileExtra());
    }

    /**
     * Counts the avatar as a circle crop when the top-left pixel is fully transparent and the
     * centre is strongly red (red above 200, green below 60), which fits the red photo used in the
     * avatar test.
     */
    private static boolean circle(ImageView view) {
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        return Color.alpha(shown.getPixel(0, 0)) == 0 && Color.red(centre) > 200 && Color.green(centre) < 60;
    }

    private static PickerView picker(View view) {
        // Depth-first search: a view's children are searched before the view itself, the first
        // PickerView found wins, and null comes back when none is below.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            PickerView found = picker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof PickerView ? (PickerView) view : null;
    }

    @Test
    public void profileShowsWhatTheServerHolds() throws Exception {
        openProfile();
        assertEquals("Alice Berg Alice", text(profile, R.id.nickname) + " " + text(profile, R.id.surname) + " "
                + text(profile, R.id.given_name));
        assertEquals(app.getString(R.string.female), text(profile, R.id.sex));
        assertEquals("1990-04-15", text(profile, R.id.age));
        assertEquals("168cm", text(profile, R.id.height));
        assertEquals("63kg", text(profile, R.id.weight));
        assertEquals("M", text(profile, R.id.size));
        assertEquals("alice@example.com", text(profile, R.id.email));
        assertEquals("15100000001", text(profile, R.id.tel));
        assertEquals(profile.getDrawable(R.drawable.gender_female).getConstantState(),
                ((ImageView) profile.findViewById(R.id.avatar)).getDrawable().getConstantState());
    }

    @Test
    public void changedFieldsAreSentAndShownAndBadValuesRefused() throws Exception {
        openProfile();
        // Height "" and "0" are refused with the same toast; "181" is sent, shown with "cm" and
        // stored on the server as 181.
        edit(R.id.row_height, "");
        assertEquals(app.getString(R.string.input_height_weight), ShadowToast.getTextOfLatestToast());
        edit(R.id.row_height, "0");
        assertEquals(app.getString(R.string.input_height_weight), ShadowToast.getTextOfLatestToast());
        edit(R.id.row_height, "181");
        waitUntil(() -> text(profile, R.id.height).equals("181cm"));
        assertEquals(Integer.valueOf(181), extra().height);

        profile.findViewById(R.id.row_sex).performClick();
        // Entry 1 of the sex dialog is male, and the server stores it as 1.
        pick(1);
        waitUntil(() -> text(profile, R.id.sex).equals(app.getString(R.string.male)));
        assertEquals(Integer.valueOf(1), extra().sex);

        profile.findViewById(R.id.row_size).performClick();
        // The size picker is found inside the dialog's window and dragged 80 px upward with
        // synthetic events. One second of looper time lets the scroll settle before the positive
        // button saves, after which "XL" is shown and stored.
        PickerView sizes = picker(dialog().getWindow().getDecorView());
        sizes.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        sizes.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 20, 0));
        sizes.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 20, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> text(profile, R.id.size).equals("XL"));
        assertEquals("XL", extra().size);
    }

    @Test
    public void aPickerWithoutItemsTakesEmptyDataAndDragsWithoutFailing() {
        // A PickerView built without attributes takes null and then an empty list, and a drag over
        // no items neither throws nor calls the listener, so chosen keeps "none".
        PickerView picker = new PickerView(app, null);
        String[] chosen = {"none"};
        picker.setOnSelectListener(item -> chosen[0] = item);
        picker.setData(null);
        picker.setData(new ArrayList<>());
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 20, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 20, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("none", chosen[0]);
    }

    @Test
    public void birthdayIsCheckedAndWeightParsedBeforeSending() throws Exception {
        openProfile();
        // An empty value, month 13, 31 Dec 1899 and 1 Jan 3000 are each refused; the assert
        // message names the value that failed.
        for (String bad : new String[] {"", "19901301", "18991231", "30000101"}) {
            ShadowToast.reset();
            edit(R.id.row_birthday, bad);
            assertEquals(bad, app.getString(R.string.birthday_invalid), ShadowToast.getTextOfLatestToast());
        }
        // 29 Feb 1992 is a leap day and is accepted; the server stores the date as the integer
        // 19920229.
        edit(R.id.row_birthday, "19920229");
        waitUntil(() -> text(profile, R.id.age).equals("1992-02-29"));
        assertEquals(Integer.valueOf(19920229), extra().birthday);

        // An empty value, zero and "7.5.1" all fail for weight, and height refuses the decimal
        // "17.5" even though weight accepts "72.6".
        for (String bad : new String[] {"", "0", "7.5.1"}) {
            ShadowToast.reset();
            edit(R.id.row_weight, bad);
            assertEquals(bad, app.getString(R.string.input_height_weight), ShadowToast.getTextOfLatestToast());
        }
        edit(R.id.row_height, "17.5");
        assertEquals(app.getString(R.string.input_height_weight), ShadowToast.getTextOfLatestToast());
        edit(R.id.row_weight, "72.6");
        // Weight is shown rounded to whole kilograms (72.6 becomes "73kg") but sent in grams: 72.6
        // × 1000 = 72600.
        waitUntil(() -> text(profile, R.id.weight).equals("73kg"));
        assertEquals(Long.valueOf(72600), extra().initialWeight);
    }

    @Test
    public void logOutClearsTheSessionAndOpensSignIn() throws Exception {
        openProfile();
        profile.findViewById(R.id.title_right).performClick();
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertOpens(NewLoginActivity.class, started());
        assertTrue(profile.isFinishing());
        newProcess();
        assertFalse(AppSession.getInstance().isSignedIn());
        assertEquals("", AppSession.getInstance().settings().name);
    }

    @Test
    public void editedNameIsSavedAndShownOnReturn() throws Exception {
        openProfile();
        profile.findViewById(R.id.user_name_edit).performClick();
        EditNameActivity name = next(EditNameActivity.class).get();
        assertEquals("Berg", text(name, R.id.surname));
        ((TextView) name.findViewById(R.id.surname)).setText("Stone");
        ((TextView) name.findViewById(R.id.given_name)).setText("Alicia");
        ((TextView) name.findViewById(R.id.nickname)).setText("Ali");
        name.findViewById(R.id.save_button).performClick();
        waitUntil(name::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());
        controller.pause().resume();
        assertEquals("Ali Stone Alicia", text(profile, R.id.nickname) + " " + text(profile, R.id.surname) + " "
                + text(profile, R.id.given_name));
        ProfileExtra extra = extra();
        assertEquals("Ali Stone Alicia", ApiExecutor.execute(MemberApiClient.create().profileBasic()).name + " "
                + extra.surname + " " + extra.givenName);
    }

    @Test
    public void pickedAvatarIsCroppedUploadedAndShownHereAndOnTheMineTab() throws Exception {
        openProfile();
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        profile.findViewById(R.id.avatar).performClick();
        pick(0);
        Intent gallery = started();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        Intent crop = started();
        assertOpens(UCropActivity.class, crop);
        UCropActivity cropper = open(UCropActivity.class, crop).get();
        shadowOf(profile).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        ImageView avatar = profile.findViewById(R.id.avatar);
        waitUntil(() -> AppSession.getInstance().settings().avatarBitmap != null && avatar.getDrawable() instanceof BitmapDrawable);
        assertEquals(200, AppSession.getInstance().settings().avatarBitmap.getWidth());
        assertTrue(circle(avatar));
        String url = ApiExecutor.execute(MemberApiClient.create().profileBasic()).avatar;
        assertTrue(url.startsWith(MemberApiClient.BASE_URL + "files/"));
        assertEquals(url, AppSession.getInstance().settings().avatarUrl);

        home.pause().resume();
        assertTrue(circle(home.get().findViewById(R.id.mine_avatar)));
    }

    @Test
    public void contactInformationIsEditedWithCountryAndCallingCode() throws Exception {
        openProfile();
        profile.findViewById(R.id.edit_email_and_tel).performClick();
        ContactInformationActivity contact = next(ContactInformationActivity.class).get();
        Spinner countries = contact.findViewById(R.id.country_spinner);
        waitUntil(() -> countries.getCount() == 5 && text(contact, R.id.user_email).equals("alice@example.com"));
        assertEquals("15100000001", text(contact, R.id.user_tel));
        assertEquals(app.getString(R.string.confirm), text(contact, R.id.next));

        ((TextView) contact.findViewById(R.id.user_email)).setText("alice@");
        contact.findViewById(R.id.next).performClick();
        assertEquals(app.getString(R.string.email_invalid), ShadowToast.getTextOfLatestToast());
        ((TextView) contact.findViewById(R.id.user_email)).setText("alice@new.example");
        ((TextView) contact.findViewById(R.id.user_tel)).setText("1701234");
        countries.setSelection(1);
        ((Spinner) contact.findViewById(R.id.calling_code)).setSelection(1);
        contact.findViewById(R.id.next).performClick();
        waitUntil(contact::isFinishing);

        controller.pause().resume();
        assertEquals("alice@new.example", text(profile, R.id.email));
        assertEquals("+86 1701234", text(profile, R.id.tel));
        ProfileBasic basic = ApiExecutor.execute(MemberApiClient.create().profileBasic());
        assertEquals("+86 1701234 2", basic.tel + " " + basic.countryId);
        profile.findViewById(R.id.edit_email_and_tel).performClick();
        ContactInformationActivity again = next(ContactInformationActivity.class).get();
        Spinner shown = again.findViewById(R.id.country_spinner);
        waitUntil(() -> shown.getCount() == 5 && text(again, R.id.user_tel).equals("1701234"));
        assertEquals("China", shown.getSelectedItem());
        assertEquals("+86", ((Spinner) again.findViewById(R.id.calling_code)).getSelectedItem());
    }

    @Test
    public void firstLoginWalksContactPasswordBodyAndBirthdayStepsThenOpensTheProfile() throws Exception {
        restartServer();
        login("bob", "welcome1");
        next(HomeActivity.class);
        ContactInformationActivity contact = next(ContactInformationActivity.class).get();
        assertTrue(contact.getIntent().getBooleanExtra("isFirstLogin", false));
        waitUntil(() -> ((Spinner) contact.findViewById(R.id.country_spinner)).getCount() == 5);
        assertEquals("bob@example.com", text(contact, R.id.user_email));
        ((TextView) contact.findViewById(R.id.user_tel)).setText("1609999");
        contact.findViewById(R.id.next).performClick();

        ResetPasswordActivity password = next(ResetPasswordActivity.class).get();
        ((TextView) password.findViewById(R.id.new_password)).setText("Newpass12");
        ((TextView) password.findViewById(R.id.check_password)).setText("Newpass12");
        password.findViewById(R.id.confirm).performClick();

        EditHeightAndWeightActivity body = next(EditHeightAndWeightActivity.class).get();
        ((TextView) body.findViewById(R.id.user_weight)).setText("80.5");
        body.findViewById(R.id.next_button).performClick();
        assertEquals(app.getString(R.string.input_height_weight), ShadowToast.getTextOfLatestToast());
        ((TextView) body.findViewById(R.id.user_height)).setText("180");
        body.findViewById(R.id.next_button).performClick();

        EditBirthAndSexActivity birth = next(EditBirthAndSexActivity.class).get();
        Spinner year = birth.findViewById(R.id.birthday_year);
        Spinner month = birth.findViewById(R.id.birthday_month);
        Spinner day = birth.findViewById(R.id.birthday_day);
        birth.findViewById(R.id.next_button).performClick();
        assertEquals(app.getString(R.string.birthday_year_required), ShadowToast.getTextOfLatestToast());
        // The year is picked by its label through the adapter; month and day are picked by
        // position.
        year.setSelection(((ArrayAdapter<String>) year.getAdapter()).getPosition("1995"));
        day.setSelection(6);
        birth.findViewById(R.id.next_button).performClick();
        assertEquals(app.getString(R.string.birthday_invalid), ShadowToast.getTextOfLatestToast());
        month.setSelection(5);
        birth.findViewById(R.id.sex_male).performClick();
        birth.findViewById(R.id.next_button).performClick();

        assertOpens(ProfileActivity.class, started());
        assertTrue(contact.isFinishing() && password.isFinishing() && body.isFinishing() && birth.isFinishing());
        ProfileExtra extra = extra();
        assertEquals("180 80500 19950506 1 L", extra.height + " " + extra.initialWeight + " " + extra.birthday + " "
                + extra.sex + " " + extra.size);
        assertEquals("+49 1609999", ApiExecutor.execute(MemberApiClient.create().profileBasic()).tel);
        // After newProcess bob is still signed in with firstLogin cleared, and the password from
        // the reset step signs in.
        newProcess();
        assertTrue(AppSession.getInstance().isSignedIn());
        assertFalse(AppSession.getInstance().firstLogin);
        login("bob", "Newpass12");
        assertOpens(HomeActivity.class, started());
    }
}
