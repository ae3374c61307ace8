/*
 * Opens the weight and calorie screens from home, lets them load from the member API server, and
 * checks rows, headline tips and training details. Data is added through direct MemberApiClient
 * calls while a screen is open and then brought in by pull, which fires the SwipeRefreshLayout
 * listener itself and waits for refreshing to stop. training makes a finished record with a start
 * call and an end call, and startedEarlier moves that record's start back by reflection so the
 * detail screen shows a pause. The last test fills a screen's list or calls its display method
 * directly to check band and unit edges.
 */
package dev.selrelia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrelia.me.member.R;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import dev.selrelia.mobile.android.model.entity.WeightRecord;
import dev.selrelia.mobile.android.network.member.ApiExecutor;
import dev.selrelia.mobile.android.network.member.MemberApiClient;
import dev.selrelia.mobile.android.request.member.WeightRequest;
import dev.selrelia.mobile.android.request.training.TrainingEndRequest;
import dev.selrelia.mobile.android.request.training.TrainingStartRequest;
import dev.selrelia.mobile.android.response.training.TrainingRecord;
import dev.selrelia.mobile.android.ui.activity.AddWeightRecordActivity;
import dev.selrelia.mobile.android.ui.activity.CalorieListActivity;
import dev.selrelia.mobile.android.ui.activity.TrainingDetailActivity;
import dev.selrelia.mobile.android.ui.activity.WeightListActivity;
import dev.selrelia.stub.server.MemberApiServer;

/** Issue 7: the weight and training records screens, reached from home as alice. */
public class RecordsTest extends AppTestBase {
    /** Home as alice on a seeded server, then the screen behind one of its entries. */
    private <T extends Activity> T screen(Class<T> type, int entry) throws Exception {
        // Restarting first gives each test the seeded records: three weights and no trainings,
        // going by the list counts checked below.
        restartServer();
        home(null).get().findViewById(entry).performClick();
        Intent intent = started();
        assertOpens(type, intent);
        return open(type, intent).get();
    }

    private static String row(ListView list, int position, int id) {
        // Builds the row view for a position straight from the adapter, so a row can be read
        // whether or not the list has laid it out.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // The layout calls its listener only on a real drag, so the private mListener is read to
        // fire a refresh directly. setRefreshing(true) comes first so the wait can see it turn off
        // when loading ends.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitUntil(() -> !swipe.isRefreshing());
    }

    /** A finished training of mode 1 on alice's box, with its parameters and body-part strengths. */
    private static long training(int expect, int actual, int calories) throws Exception {
        // Starts mode 1 on box 1 with the expected time, then ends it with the actual time,
        // calories, six parameters and eight body-part strengths 11 to 18 that the detail test
        // reads back in order.
        long id = ApiExecutor.execute(MemberApiClient.create().trainingStart(new TrainingStartRequest(1, 1L, expect,
                Map.of("pulse_time", 4, "pause_time", 3, "frequency", 85, "pulse_width", 350, "ramp_up", 1, "ramp_down", 2))));
        ApiExecutor.execute(MemberApiClient.create().trainingEnd(new TrainingEndRequest(id, 1, null, actual, calories,
                Map.of("arm", 11, "shoulder", 12, "chest", 13, "middle_back", 14, "abdomen", 15, "waist", 16, "glute", 17, "leg", 18))));
        return id;
    }

    /** The stand-in stamps start and end with the current time; the record is moved back to have a pause. */
    @SuppressWarnings("unchecked")
    private static void startedEarlier(long id, long seconds) throws Exception {
        // Finds the record on the running server instance and sets startedAt to finishedAt minus
        // seconds, converted to milliseconds.
        Field running = MemberApiServer.class.getDeclaredField("running");
        running.setAccessible(true);
        Field records = MemberApiServer.class.getDeclaredField("records");
        records.setAccessible(true);
        for (TrainingRecord record : (List<TrainingRecord>) records.get(running.get(null))) {
            if (record.id == id) {
                record.startedAt = record.finishedAt - seconds * 1000;
            }
        }
    }

    private TrainingDetailActivity detail(long id) throws Exception {
        // Opens the detail directly with a calorieId extra and waits until that id is shown, which
        // marks the load as done.
        TrainingDetailActivity detail = open(TrainingDetailActivity.class,
                new Intent(app, TrainingDetailActivity.class).putExtra("calorieId", id)).get();
        waitUntil(() -> text(detail, R.id.value_training_id).equals(String.valueOf(id)));
        return detail;
    }

    @Test
    public void weightListShowsLatestWeightBmiAndEntriesAndReloadsOnPull() throws Exception {
        WeightListActivity weights = screen(WeightListActivity.class, R.id.home_weight);
        ListView list = weights.findViewById(R.id.weight_history_list);
        waitUntil(() -> list.getCount() == 3 && !text(weights, R.id.weight_tip).isEmpty());
        assertEquals("63.2kg", text(weights, R.id.weight_tip));
        assertEquals("BMI 22.4 \u2503 " + app.getString(R.string.normal), text(weights, R.id.bmi_tip));
        assertEquals("63.2kg", row(list, 0, R.id.original_weight_value));
        assertEquals("BMI 22.4 | " + app.getString(R.string.normal), row(list, 0, R.id.bmi_tag));
        // Whole weights are shown without decimals, as "64kg".
        assertEquals("64kg", row(list, 2, R.id.original_weight_value));

        ApiExecutor.execute(MemberApiClient.create().weightAdd(WeightRequest.fromKilograms("90")));
        pull(weights.findViewById(R.id.swipeRefresh));
        waitUntil(() -> list.getCount() == 4 && text(weights, R.id.weight_tip).equals("90kg"));
        assertEquals("90kg", row(list, 0, R.id.original_weight_value));
        assertEquals("BMI 31.9 | " + app.getString(R.string.fat), row(list, 0, R.id.bmi_tag));

        // With the server stopped, a pull raises the network_anomaly toast and keeps the four rows
        // already shown; the finally block restarts it for later tests.
        MemberApiServer.stop();
        try {
            ShadowToast.reset();
            pull(weights.findViewById(R.id.swipeRefresh));
            waitUntil(() -> app.getString(R.string.network_anomaly).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(4, list.getCount());
        } finally {
            restartServer();
        }
    }

    @Test
    public void addedWeightIsSentAndShownOnReturnAndBadValuesAreRefused() throws Exception {
        WeightListActivity weights = screen(WeightListActivity.class, R.id.home_weight);
        ListView list = weights.findViewById(R.id.weight_history_list);
        waitUntil(() -> list.getCount() == 3);
        weights.findViewById(R.id.title_right).performClick();
        Intent intent = started();
        assertOpens(AddWeightRecordActivity.class, intent);
        AddWeightRecordActivity add = open(AddWeightRecordActivity.class, intent).get();
        assertEquals(app.getString(R.string.input_weight), ((TextView) add.findViewById(R.id.weight_value_edit)).getHint().toString());

        add.findViewById(R.id.edit_confirm).performClick();
        assertEquals(app.getString(R.string.input_value_empty), ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.weight_value_edit)).setText("7,5");
        add.findViewById(R.id.edit_confirm).performClick();
        assertEquals(app.getString(R.string.input_value_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        ((TextView) add.findViewById(R.id.weight_value_edit)).setText("72.5");
        add.findViewById(R.id.edit_confirm).performClick();
        waitUntil(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("72.5", shadowOf(add).getResultIntent().getStringExtra("value"));
        shadowOf(weights).receiveResult(intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        waitUntil(() -> list.getCount() == 4 && text(weights, R.id.weight_tip).equals("72.5kg"));
        assertEquals("72.5kg", row(list, 0, R.id.original_weight_value));
    }

    @Test
    public void calorieListShowsTotalAndTrainingsReloadsOnPullAndAddsInCalorieMode() throws Exception {
        CalorieListActivity calories = screen(CalorieListActivity.class, R.id.home_calorie);
        ListView list = calories.findViewById(R.id.calorie_history_list);
        waitUntil(() -> text(calories, R.id.calorie_tip).equals("0Kcal"));
        assertEquals(0, list.getCount());

        training(120, 90, 1500);
        // The 5 ms gap gives the second training a later finish time, so its place first in the
        // list is fixed.
        Thread.sleep(5); // the latest is the one finished last
        training(120, 60, 600);
        pull(calories.findViewById(R.id.swipeRefresh));
        waitUntil(() -> list.getCount() == 2 && text(calories, R.id.calorie_tip).equals("2.1K/Kcal"));
        assertEquals(app.getString(R.string.latest_record, 600), text(calories, R.id.latestRecord));
        assertEquals("600Kcal", row(list, 0, R.id.original_weight_value));
        assertEquals("1K/Kcal", row(list, 1, R.id.original_weight_value));
        assertTrue(row(list, 0, R.id.record_date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        // The add screen opened from the calorie list switches its unit and hint to calories.
        calories.findViewById(R.id.title_right).performClick();
        Intent intent = started();
        assertOpens(AddWeightRecordActivity.class, intent);
        AddWeightRecordActivity add = open(AddWeightRecordActivity.class, intent).get();
        assertEquals(app.getString(R.string.calories), text(add, R.id.unit_text));
        assertEquals(app.getString(R.string.input_calories), ((TextView) add.findViewById(R.id.weight_value_edit)).getHint().toString());
    }

    @Test
    public void recordRowOpensItsDetailWithScoreStrengthsParametersAndTimes() throws Exception {
        CalorieListActivity calories = screen(CalorieListActivity.class, R.id.home_calorie);
        long id = training(120, 90, 1500);
        startedEarlier(id, 150);
        ListView list = calories.findViewById(R.id.calorie_history_list);
        pull(calories.findViewById(R.id.swipeRefresh));
        waitUntil(() -> list.getCount() == 1);
        shadowOf(list).performItemClick(0);
        Intent intent = started();
        assertOpens(TrainingDetailActivity.class, intent);
        assertEquals(id, intent.getLongExtra("calorieId", -1));
        TrainingDetailActivity detail = open(TrainingDetailActivity.class, intent).get();
        waitUntil(() -> text(detail, R.id.value_training_id).equals(String.valueOf(id)));

        assertEquals("75", text(detail, R.id.detail_mark));
        assertEquals(app.getColor(R.color.selrelia_gold_140), ((TextView) detail.findViewById(R.id.detail_mark)).getCurrentTextColor());
        assertEquals(75, ((ProgressBar) detail.findViewById(R.id.score_progress)).getProgress());
        // The ids are listed in the order arm to leg that training sends, so the view at index i
        // shows 11 + i.
        int[] strengths = {R.id.value_arm, R.id.value_shoulder, R.id.value_breast, R.id.value_back, R.id.value_abs,
            R.id.value_waist, R.id.value_hip, R.id.value_leg};
        for (int i = 0; i < strengths.length; i++) {
            assertEquals(String.valueOf(11 + i), text(detail, strengths[i]));
        }
        assertEquals("4 3 85 350 1 2", String.join(" ", text(detail, R.id.value_on), text(detail, R.id.value_off),
                text(detail, R.id.value_freguency), text(detail, R.id.value_width), text(detail, R.id.value_climb),
                text(detail, R.id.value_down)));
        assertEquals("SL2024000001", text(detail, R.id.value_device_sn));
        assertEquals("Fat burn", text(detail, R.id.value_training_mode));
        assertEquals(detail.getDrawable(R.drawable.ic_mode_fat_burn).getConstantState(),
                ((ImageView) detail.findViewById(R.id.icon_training_mode)).getDrawable().getConstantState());
        assertFalse(text(detail, R.id.value_start_time).equals(text(detail, R.id.value_end_time)));
        assertEquals("2.0 min", text(detail, R.id.value_estimated_duration));
        assertEquals("1.5 min", text(detail, R.id.value_actual_duration));
        assertEquals("1.5 k kcal", text(detail, R.id.value_total_energy));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.row_pause_time).getVisibility());
        assertEquals("01:00", text(detail, R.id.value_pause_time));

        detail.findViewById(R.id.copy_training_id).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(String.valueOf(id), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void scoreBandsSerialFallbackAndPauseRowFollowTheRecord() throws Exception {
        restartServer();
        home(null);
        int[][] bands = {{0, R.color.selrelia_gray_330}, {69, R.color.selrelia_red_450}, {70, R.color.selrelia_gold_140},
            {84, R.color.selrelia_gold_140}, {85, R.color.selrelia_green_240}};
        for (int[] band : bands) {
            TrainingDetailActivity detail = detail(training(100, band[0], 900));
            assertEquals(band[0] > 0 ? String.valueOf(band[0]) : "-", text(detail, R.id.detail_mark));
            assertEquals(app.getColor(band[1]), ((TextView) detail.findViewById(R.id.detail_mark)).getCurrentTextColor());
        }
        long id = ApiExecutor.execute(MemberApiClient.create().trainingStart(new TrainingStartRequest(2, null, 600, Map.of())));
        TrainingDetailActivity detail = detail(id);
        assertEquals("--", text(detail, R.id.value_device_sn));
        assertEquals("--", text(detail, R.id.value_total_energy));
        assertEquals(View.GONE, detail.findViewById(R.id.row_pause_time).getVisibility());

        open(TrainingDetailActivity.class, new Intent(app, TrainingDetailActivity.class).putExtra("calorieId", 987654L));
        waitUntil(() -> "Unknown training record 987654".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bmiBandsAndKcalTotalsFollowTheirBounds() throws Exception {
        restartServer();
        WeightListActivity weights = open(WeightListActivity.class, null).get();
        double[] bmis = {18.5, 18.6, 24.0, 24.1, 28.0, 28.1, 32.0, 32.1};
        int[] bands = {R.string.underweight, R.string.normal, R.string.normal, R.string.overweight, R.string.overweight,
            R.string.fat, R.string.fat, R.string.obesity};
        // The loaded records are replaced in place; row builds each view from the adapter, so the
        // new entries are read without a layout pass.
        weights.weightRecords.clear();
        for (double bmi : bmis) {
            WeightRecord record = new WeightRecord();
            record.setBmi(bmi);
            record.setWeight(70000);
            weights.weightRecords.add(record);
        }
        ListView list = weights.findViewById(R.id.weight_history_list);
        for (int i = 0; i < bmis.length; i++) {
            assertTrue(row(list, i, R.id.bmi_tag).endsWith(" | " + app.getString(bands[i])));
        }

        CalorieListActivity calories = open(CalorieListActivity.class, null).get();
        int[] totals = {999, 1000, 1001, 2500};
        String[] shown = {"999Kcal", "1000Kcal", "1.0K/Kcal", "2.5K/Kcal"};
        for (int i = 0; i < totals.length; i++) {
            calories.showTotalCalories(totals[i]);
            assertEquals(shown[i], text(calories, R.id.calorie_tip));
        }
    }
}
