/*
 * Tests HomeActivity's three tabs while signed in as alice, and the mine tab's fallbacks while
 * signed out. Records are created straight through MemberApiClient and ApiExecutor, so the profile
 * list can be checked against known ids for order, paging and refresh. The scroll listener and
 * refresh listener are read by reflection through field() and called directly, in place of real
 * gestures. The signed-out test edits the session's UserSettings in place and calls
 * refreshProfileView to reach each fallback.
 */
package dev.selrelia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrelia.me.member.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dev.selrelia.mobile.android.model.entity.TrainingHistoryBean;
import dev.selrelia.mobile.android.network.member.ApiExecutor;
import dev.selrelia.mobile.android.network.member.MemberApiClient;
import dev.selrelia.mobile.android.request.training.TrainingEndRequest;
import dev.selrelia.mobile.android.request.training.TrainingStartRequest;
import dev.selrelia.mobile.android.ui.activity.AboutSelreliaActivity;
import dev.selrelia.mobile.android.ui.activity.BlueToothChoose;
import dev.selrelia.mobile.android.ui.activity.CalorieListActivity;
import dev.selrelia.mobile.android.ui.activity.HomeActivity;
import dev.selrelia.mobile.android.ui.activity.ProfileActivity;
import dev.selrelia.mobile.android.ui.activity.WeightListActivity;
import dev.selrelia.mobile.android.ui.activity.WebActivity;
import dev.selrelia.stub.server.MemberApiServer;

import unnamed.AppSession;
import unnamed.LocaleHelper;
import unnamed.MineFragment;
import unnamed.UserSettings;

/** Issue 6: the home, profile and mine tabs of HomeActivity, and the rules of the mine tab. */
public class HomeTabsTest extends AppTestBase {
    /**
     * Reads a private field declared on type, which may be a superclass of owner's class, as
     * AbsListView is for the ListView.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Starts a training record on the server without ending it and returns the id the server gave.
     */
    private static long startRecord() {
        return ApiExecutor.execute(MemberApiClient.create().trainingStart(new TrainingStartRequest(1, null, 600, new HashMap<>())));
    }

    private static long firstRecord(ListView list) {
        return ((TrainingHistoryBean) list.getItemAtPosition(0)).getTrainingRecordId();
    }

    /**
     * A circle of width size has a fully transparent corner pixel and an opaque centre; for size
     * 90 that centre is pixel (45, 45).
     */
    private static boolean circle(ImageView view, int size) {
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return shown.getWidth() == size && Color.alpha(shown.getPixel(0, 0)) == 0 && Color.alpha(shown.getPixel(size / 2, size / 2)) == 255;
    }

    @Test
    public void homeTabEntriesOpenDeviceAndRecords() throws Exception {
        HomeActivity home = home(null).get();
        home.findViewById(R.id.home_device).performClick();
        assertOpens(BlueToothChoose.class, started());
        home.findViewById(R.id.home_weight).performClick();
        assertOpens(WeightListActivity.class, started());
        home.findViewById(R.id.home_calorie).performClick();
        assertOpens(CalorieListActivity.class, started());
    }

    /**
     * Restarting gives a seeded server before records are made. One ended record and ten open ones
     * follow. The first page holds 10 rows, newest first, and the total count must read 1.
     */
    @Test
    public void profileTabShowsTotalsAndRecordsRefreshesPagesAndStopsOnFailure() throws Exception {
        restartServer();
        HomeActivity home = home(null).get();
        long finished = startRecord();
        ApiExecutor.execute(MemberApiClient.create().trainingEnd(new TrainingEndRequest(finished, 1, null, 90, 2345, new HashMap<>())));
        long newest = 0;
        for (int i = 0; i < 10; i++) {
            newest = startRecord();
        }
        home.findViewById(R.id.menu2).performClick();
        ListView list = home.findViewById(R.id.record_list);
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeRefresh);
        waitUntil(() -> list.getCount() == 10 && text(home, R.id.total_count).equals("1") && !swipe.isRefreshing());
        // The totals are shortened: 2345 shows as '2.3 k kcal', and the 90 passed to trainingEnd
        // shows as '1.5 min', 90 / 60.
        assertEquals("2.3 k kcal", text(home, R.id.total_calories));
        assertEquals("1.5 min", text(home, R.id.total_duration));
        assertEquals(newest, firstRecord(list));

        // Selecting the last row and then sending SCROLL_STATE_IDLE to the list's scroll listener
        // loads the next page. That page appends the ended record at position 10 and keeps the
        // newest record first.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((AbsListView.OnScrollListener) field(list, AbsListView.class, "mOnScrollListener"))
                .onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil(() -> !swipe.isRefreshing());
        assertEquals(11, list.getCount());
        assertEquals(newest, firstRecord(list));
        assertEquals(finished, ((TrainingHistoryBean) list.getItemAtPosition(10)).getTrainingRecordId());

        long added = startRecord();
        // A pull refresh reloads the first page, so the list drops back to 10 rows and the record
        // just added comes first.
        SwipeRefreshLayout.OnRefreshListener pull = (SwipeRefreshLayout.OnRefreshListener) field(swipe, SwipeRefreshLayout.class, "mListener");
        pull.onRefresh();
        waitUntil(() -> !swipe.isRefreshing());
        assertEquals(10, list.getCount());
        assertEquals(added, firstRecord(list));

        // With the server down, the refresh must stop its spinner and show network_anomaly.
        // ShadowToast.reset clears older toasts so none of them can pass the check. The finally
        // block restarts the server even if an assertion fails.
        MemberApiServer.stop();
        ShadowToast.reset();
        try {
            pull.onRefresh();
            waitUntil(() -> !swipe.isRefreshing());
            assertEquals(app.getString(R.string.network_anomaly), ShadowToast.getTextOfLatestToast());
        } finally {
            restartServer();
        }
    }

    /**
     * Waits for the profile fetch to fill in the country, then checks the name, username, 'v' plus
     * versionName, and the follow-system label. The rows start the profile, About and the user
     * agreement screens, the agreement with key agreement-user, and the update row toasts the
     * latest version.
     */
    @Test
    public void mineTabShowsTheMemberAndItsRowsWork() throws Exception {
        ActivityController<HomeActivity> controller = home("mine");
        HomeActivity home = controller.get();
        waitUntil(() -> text(home, R.id.mine_country).equals(app.getString(R.string.country) + "：Germany"));
        assertEquals("Alice", text(home, R.id.user_name));
        assertEquals(app.getString(R.string.username) + "：alice", text(home, R.id.mine_username));
        assertEquals("v" + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, text(home, R.id.mine_version_value));
        assertEquals(app.getString(R.string.language_follow_system), text(home, R.id.mine_language_value));

        home.findViewById(R.id.edit_profile).performClick();
        assertOpens(ProfileActivity.class, started());
        home.findViewById(R.id.mine_about_us).performClick();
        assertOpens(AboutSelreliaActivity.class, started());
        home.findViewById(R.id.mine_user_agreement).performClick();
        Intent agreement = started();
        assertOpens(WebActivity.class, agreement);
        assertEquals("agreement-user", agreement.getStringExtra("article_key"));
        assertEquals(R.string.user_contract, agreement.getIntExtra("title_res", 0));
        home.findViewById(R.id.mine_update).performClick();
        waitUntil(() -> app.getString(R.string.version_latest).equals(ShadowToast.getTextOfLatestToast()));

        // The language dialog lists follow-system and then three languages. Choosing Deutsch at
        // index 3 recreates the activity, so the controller now holds a new HomeActivity whose
        // label reads Deutsch.
        home.findViewById(R.id.mine_language).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            names.add(items.getItemAtPosition(i));
        }
        assertEquals(List.of(app.getString(R.string.language_follow_system), "English", "中文", "Deutsch"), names);
        shadowOf(items).performItemClick(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(home, controller.get());
        assertEquals("Deutsch", text(controller.get(), R.id.mine_language_value));
    }

    /**
     * A blank name falls back to the username, and a missing country shows '--'. Without a usable
     * avatar URL, either the string 'null' or null, the gender drawable is shown: male for sex 1,
     * female for 0. A URL image is cropped to a 90-wide circle. A local avatarBitmap takes
     * precedence over the URL and is cropped to its shorter side, 30 for a 40×30 bitmap.
     */
    @Test
    public void displayNameAvatarAndLanguageLabelFallBackInOrder() throws Exception {
        // signed out: the tab's own profile refresh fails and only redraws from the session
        Intent intent = new Intent(app, HomeActivity.class).putExtra("extra_tab", "mine");
        ActivityController<HomeActivity> controller = open(HomeActivity.class, intent);
        HomeActivity home = controller.get();
        MineFragment mine = home.mineFragment;
        UserSettings user = AppSession.getInstance().getUser();
        ImageView avatar = home.findViewById(R.id.mine_avatar);

        user.name = " ";
        user.username = "alice";
        user.sex = 1;
        user.avatarUrl = "null";
        mine.refreshProfileView();
        assertEquals("alice", text(home, R.id.user_name));
        assertEquals(app.getString(R.string.country) + "：--", text(home, R.id.mine_country));
        assertEquals(home.getDrawable(R.drawable.gender_male).getConstantState(), avatar.getDrawable().getConstantState());
        user.sex = 0;
        user.avatarUrl = null;
        mine.refreshProfileView();
        assertEquals(home.getDrawable(R.drawable.gender_female).getConstantState(), avatar.getDrawable().getConstantState());

        user.avatarUrl = MemberApiClient.BASE_URL + "files/videos/1.png";
        mine.refreshProfileView();
        waitUntil(() -> avatar.getDrawable() instanceof BitmapDrawable && circle(avatar, 90));
        Bitmap local = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        local.eraseColor(Color.RED);
        user.avatarBitmap = local;
        mine.refreshProfileView();
        assertTrue(circle(avatar, 30));

        LocaleHelper.getPreferences().edit().putString("app_locale", "de-DE").commit();
        // Pausing and resuming makes the tab read the language preferences again. 'de-DE' shows as
        // Locale.GERMANY's German display name, and a stored app_locale_name takes precedence over
        // it.
        controller.pause().resume();
        assertEquals(Locale.GERMANY.getDisplayName(Locale.GERMANY), text(home, R.id.mine_language_value));
        LocaleHelper.getPreferences().edit().putString("app_locale_name", "Deutsch (DE)").commit();
        controller.pause().resume();
        assertEquals("Deutsch (DE)", text(home, R.id.mine_language_value));
    }
}
