/*
 * Tests the mode-choice screen and the training-control screen together: sessions open and end on
 * the member server through MemberApiClient, commands land on the simulated box BOX, and the local
 * training rows are read through TrainingRecordDao. The screens are built, polled with until and
 * moved on in time with idle, all through helpers inherited from TrainingScreens. The last tests
 * drive TrainingSyncTask, ResultHandler2 and the intensity button directly, to pin down the states
 * of the local row, the master-percentage scaling and the limit of 40.
 */
package dev.selrelia.mobile.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.model.entity.TrainingHistoryBean;
import dev.selrelia.mobile.android.network.member.ApiExecutor;
import dev.selrelia.mobile.android.network.member.ApiResponse;
import dev.selrelia.mobile.android.network.member.MemberApiLegacyFacade;
import dev.selrelia.mobile.android.network.member.MemberApiClient;
import dev.selrelia.mobile.android.network.member.MemberApiService;
import dev.selrelia.mobile.android.request.training.TrainingEndRequest;
import dev.selrelia.mobile.android.request.training.TrainingStartRequest;
import dev.selrelia.mobile.android.response.training.TrainingRecord;
import dev.selrelia.mobile.android.ui.view.ControlSetCustomButton;
import dev.selrelia.mobile.android.ui.view.CustomButton;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSession;
import unnamed.ControlSetBinding;
import unnamed.FinishResult;
import unnamed.LocalDatabase;
import unnamed.ResultHandler2;
import unnamed.LocalTrainingRecord;
import unnamed.TrainingRecordDao;
import unnamed.TrainingSyncTask;

/** Issue 13: choosing the mode and running a session on the simulated box, against the server stand-in. */
public class TrainingControlTest extends TrainingScreens {

    /**
     * Fails unless the latest dialog is showing and has a content text. It returns that text for
     * comparison with string resources.
     */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.dialog_tv_content)).getText().toString();
    }

    @Test
    public void chooseModeShowsServedModesLocksForbiddenParametersClampsAndRemembers() throws Exception {
        // The other calls below show what the arguments mean: (5, 1) shows a "5 min" tip and (240,
        // 0) shows an unknown device, so they carry the minutes left and the device id.
        ControlSetActivity screen = controlSet(240, 1);
        ControlSetBinding b = screen.binding;
        TextView[] titles = {b.tvFatBurn, b.tvCardio, b.tvStrength, b.tvRelax, b.tvProfessional, b.tvVip};
        String[] served = {"Fat burn", "Cardio", "Strength", "Relax", "Professional", "Individual"};
        int[] buttons = {R.id.btn_iv_fat_burn, R.id.btn_iv_cardio, R.id.btn_iv_strength, R.id.btn_iv_relax, R.id.btn_iv_professional, R.id.btn_iv_vip};
        // Forbidden per mode: 1-4 frequency, width and ramps; 5 frequency and width; 6 none.
        boolean[][] locked = {{true, true, true}, {true, true, true}, {true, true, true}, {true, true, true}, {true, true, false}, {false, false, false}};
        // Modes are tapped from 6 down to 1, so the loop ends on mode 1, the value the preference
        // check below expects.
        for (int mode = 6; mode >= 1; mode--) {
            screen.findViewById(buttons[mode - 1]).performClick();
            assertEquals(served[mode - 1], titles[mode - 1].getText().toString());
            assertEquals(mode, screen.modeIndex);
            ControlSetCustomButton[] rows = {b.setFrequency, b.pauseWidth, b.pulsePose};
            // Each of the three parameter rows is compared with the lock table for the current
            // mode. Training time and pulse time stay open in every mode.
            for (int i = 0; i < rows.length; i++) assertEquals("mode " + mode + " row " + i, locked[mode - 1][i], rows[i].getForbidden());
            assertFalse(b.trainingTime.getForbidden());
            assertFalse(b.pulseTime.getForbidden());
        }
        // The served range of the pulse time is 1..10 s.
        b.pulseTime.setValue(10);
        b.pulseTime.increaseButton.performClick();
        assertEquals("10", b.pulseTime.getValueString());
        assertEquals(1, app.getSharedPreferences("userdata", 0).getInt("modeIndex", 0));
        // Choosing Relax, mode 4, is stored. A new screen reopens on it and keeps the pulse time
        // of 10.
        screen.findViewById(R.id.btn_iv_relax).performClick();
        ControlSetActivity again = controlSet(240, 1);
        assertEquals(4, again.modeIndex);
        assertTrue(again.binding.btnIvRelax.isSelected());
        assertEquals(String.valueOf(10), again.binding.pulseTime.getValueString());
    }

    @Test
    public void historyTabListsPastSessionsPullsToRefreshAndPages() throws Exception {
        MemberApiService api = MemberApiClient.create();
        // 11 finished sessions are one more than the first page of 10 holds, so a second page
        // exists.
        for (int i = 0; i < 11; i++) {
            // As the history-pick test checks, the first argument becomes the record's
            // trainingModeId and the third its expectTime.
            Long id = ApiExecutor.execute(api.trainingStart(new TrainingStartRequest(2, 1L, 600, Collections.emptyMap())));
            ApiExecutor.execute(api.trainingEnd(new TrainingEndRequest(id, 1, "h", 60, 5, Collections.singletonMap("arm", 10))));
        }
        ControlSetActivity screen = controlSet(240, 1);
        screen.binding.tabHistory.performClick();
        until(() -> screen.historyList.size() == 10);
        assertEquals(View.VISIBLE, screen.binding.historyContent.getVisibility());
        assertEquals(10, screen.binding.trainingModeHistory.getAdapter().getCount());
        // onRefresh(true) loads the next page, taking the list past 10 at page 2. onRefresh(false)
        // reloads from page 1 and brings the list back to 10.
        screen.binding.trainingModeHistory.pullToRefreshListener.onRefresh(true);
        until(() -> screen.historyList.size() > 10);
        assertEquals(2, screen.historyPage);
        screen.binding.trainingModeHistory.pullToRefreshListener.onRefresh(false);
        until(() -> screen.historyList.size() == 10);
        assertEquals(1, screen.historyPage);
    }

    /** Issue 22: a past session picked under History trains its mode, parameters and planned time. */
    @Test
    public void aHistoryPickTrainsTheRecordsModeAndTime() throws Exception {
        // training_time 5 shows as "05:00" and matches the 300 seconds of expected time, which
        // differs from the 20 minutes on the set screen.
        java.util.Map<String, Integer> params = java.util.Map.of("pulse_time", 7, "pause_time", 3, "training_time", 5,
                "frequency", 75, "pulse_width", 400, "ramp_up", 1, "ramp_down", 1);
        MemberApiService api = MemberApiClient.create();
        Long past = ApiExecutor.execute(api.trainingStart(new TrainingStartRequest(3, 1L, 300, params)));
        ApiExecutor.execute(api.trainingEnd(new TrainingEndRequest(past, 1, "h", 300, 15, Collections.singletonMap("arm", 10))));
        ControlSetActivity set = controlSet(240, 1); // Fat burn, 20 min on the screen
        set.binding.tabHistory.performClick();
        until(() -> !set.historyList.isEmpty());
        // The newest record comes first, so row 0 is the session just created.
        assertEquals((long) past, ((TrainingHistoryBean) set.historyList.get(0)).getTrainingRecordId());
        set.historyAdapter.getView(0, null, set.binding.trainingModeHistory).performClick();
        TrainingControlActivity screen = screen(TrainingControlActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("05:00", screen.binding.timeText.getText().toString());
        screen.binding.startButton.performClick();
        until(() -> screen.countingDown);
        // The session the screen opened is looked up on the server through the local row's
        // recordId. It must carry the picked record's mode, time and parameters.
        TrainingRecord started = ApiExecutor.execute(api.training(TrainingRecordDao.findBySession(screen, screen.trainingRecordId).recordId));
        assertEquals(3, (int) started.trainingModeId);
        assertEquals(300, (int) started.expectTime);
        assertEquals(params, started.params);
    }

    @Test
    public void startNeedsMinutesAndDeviceThenOpensSessionOnServerAndKeepsItLocally() throws Exception {
        ControlSetActivity short_ = controlSet(5, 1);
        // With 5 minutes left, confirming shows the not-enough-time tip instead of opening the
        // training screen.
        short_.findViewById(R.id.btn_confirm).performClick();
        assertEquals(app.getString(R.string.left_training_time_not_enough_dialog, "5 min"), dialogText());
        ControlSetActivity noDevice = controlSet(240, 0);
        noDevice.findViewById(R.id.btn_confirm).performClick();
        assertEquals(app.getString(R.string.unknown_device), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The training screen checks the minutes again before the session opens.
        TrainingControlActivity tooLong = training();
        // An oversized training time fails the server's minute check. The tip quotes the minutes
        // the server reports, and no session id is set.
        tooLong.modeParams.trainingTime = 1000;
        tooLong.binding.startButton.performClick();
        until(() -> !tooLong.timeCheckPending);
        Object left = ((ApiResponse<?>) await(MemberApiLegacyFacade.availableMins(app, AppSession.getInstance().token))).data;
        assertEquals(app.getString(R.string.left_training_time_not_enough_dialog, left + " min"), dialogText());
        assertNull(tooLong.trainingRecordId);

        TrainingControlActivity screen = session();
        LocalTrainingRecord row = TrainingRecordDao.findBySession(screen, screen.trainingRecordId);
        assertNotNull(row.recordId);
        assertEquals("UPDATING", row.syncState);
        // The default 20 minutes is stored as 1200 seconds.
        assertEquals(1, row.deviceId);
        assertEquals(1200, row.expectTime);
        // The local row points at the newest record on the server.
        assertEquals((long) row.recordId, records().get(0).getTrainingRecordId());
        assertEquals(app.getString(R.string.control_phase_running), screen.binding.phaseChipContainer.phaseChip.getText().toString());
    }

    @Test
    public void runSwitchesPartsSetsIntensityOnTheBoxAsksAbove40LimitsOnLowBatteryPausesAndResumes() throws Exception {
        TrainingControlActivity screen = session();
        CustomButton arm = screen.binding.partOne; // channel 2
        arm.titleView.performClick();
        assertTrue(screen.controlState.partOneActive);
        // Activating the part and raising it once turns channel 2 on at level 1, and the box then
        // starts receiving heartbeats.
        arm.increaseButton.performClick();
        until(() -> BOX.channelOn[2] && BOX.intensity[2] == 1);
        until(() -> BOX.heartbeats > 0);

        arm.setValueNoCallback(40);
        // lastClickTime is zeroed before each further click on the same button, as every test here
        // does.
        arm.lastClickTime = 0;
        arm.increaseButton.performClick();
        assertEquals("40", arm.getValueString());
        // Going past 40 is held back: the value stays at 40 and the warning shows. After it is
        // confirmed, the same click reaches 41 and the box follows.
        assertEquals(app.getString(R.string.high_intensity_warning), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_iv_confirm).performClick();
        arm.lastClickTime = 0;
        arm.increaseButton.performClick();
        assertEquals("41", arm.getValueString());
        until(() -> BOX.intensity[2] == 41);
        arm.lastClickTime = 0;
        arm.decreaseButton.performClick();
        until(() -> BOX.intensity[2] == 40);

        BOX.setBattery(10);
        // A battery of 10 makes the screen limit intensity. The part drops to 20, and increases
        // then stop at 20.
        screen.sendBatterySyncCommand();
        until(() -> screen.limitIntensity);
        assertEquals("20", arm.getValueString());
        until(() -> BOX.intensity[2] == 20);
        arm.lastClickTime = 0;
        arm.increaseButton.performClick();
        assertEquals("20", arm.getValueString());

        // The start button pauses: the count thread stops, the channel goes off, and the remaining
        // seconds hold still over 1.5 seconds of looper time. A second press resumes both.
        screen.binding.startButton.performClick();
        assertFalse(screen.countThread.running);
        until(() -> !BOX.channelOn[2]);
        int left = screen.remainingSeconds;
        idle(1500);
        assertEquals(left, screen.remainingSeconds);
        screen.binding.startButton.performClick();
        until(() -> BOX.channelOn[2] && screen.remainingSeconds < left);

        // Deactivating the part switches its channel off on the box.
        arm.titleView.performClick();
        assertFalse(screen.controlState.partOneActive);
        until(() -> !BOX.channelOn[2]);
    }

    @Test
    public void pausedAgainBeforeTheServerOpenedTheSessionKeepsTheCountdownAndBoxOff() throws Exception {
        TrainingControlActivity screen = training();
        // A double tap: both minute checks answer before the server opens the session.
        screen.binding.startButton.performClick();
        screen.binding.startButton.performClick();
        Thread.sleep(500);
        until(() -> screen.countingDown);
        idle(1500);
        assertFalse(screen.trainingRunning);
        assertEquals(1200, screen.remainingSeconds);
        assertEquals(app.getString(R.string.control_phase_paused), screen.binding.phaseChipContainer.phaseChip.getText().toString());
        screen.binding.startButton.performClick();
        until(() -> screen.remainingSeconds < 1200);
    }

    @Test
    public void finishStopsTheBoxFinishesTheRecordDropsTheLocalRowAndShowsTheSummary() throws Exception {
        TrainingControlActivity screen = session();
        CustomButton arm = screen.binding.partOne;
        arm.titleView.performClick();
        // Raising from 11 sends 12 to channel 2, which the finished record must report as the arm
        // strength.
        arm.setValueNoCallback(11);
        arm.increaseButton.performClick();
        until(() -> BOX.intensity[2] == 12);
        String session = screen.trainingRecordId;
        long recordId = TrainingRecordDao.findBySession(screen, session).recordId;
        // Cutting the remaining time to 2 seconds reaches the natural end quickly.
        screen.remainingSeconds = 2;
        until(() -> !screen.countingDown);
        until(() -> BOX.intensity[2] == 0 && !BOX.running);
        until(() -> TrainingRecordDao.findBySession(screen, session) == null);
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_content) != null
                && dialogText().startsWith("Training finished: 20 min"));

        assertEquals(recordId, records().get(0).getTrainingRecordId());
        TrainingRecord record = ApiExecutor.execute(MemberApiClient.create().training(recordId));
        assertEquals(2, (int) record.status);
        // The full 1200 seconds are reported as the actual time, and the summary shows 20 minutes.
        assertEquals(1200, (int) record.actualTime);
        assertEquals(12, (int) record.strengths.get("arm"));
        assertEquals(app.getString(R.string.training_finished, 20, record.calories), dialogText());
    }

    @Test
    public void stopAsksFirstThenEndsTheSessionAndTheSummaryClosesTheScreen() throws Exception {
        TrainingControlActivity screen = session();
        String session = screen.trainingRecordId;
        // Stop asks first. After confirming, the local row is dropped and a 0 min summary shows;
        // confirming the summary closes the screen.
        screen.binding.stopButton.performClick();
        assertEquals(app.getString(R.string.confirm_exit_training), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_iv_confirm).performClick();
        until(() -> TrainingRecordDao.findBySession(screen, session) == null);
        until(() -> dialogText().startsWith("Training finished: 0 min"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_iv_confirm).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * The local row: LOCAL until the server has it, UPDATING with its id, its progress marked synced
     * once the server took it, FINISHED before the finish call; kept unless the server took or already had it.
     */
    @Test
    public void localRecordSyncStates() throws Exception {
        TrainingControlActivity screen = session();
        String session = screen.trainingRecordId;
        // 31 seconds left makes the synced actual time 1170, that is 1200 - 30, and syncedVersion
        // catches up with version while the row stays UPDATING.
        screen.remainingSeconds = 31;
        until(() -> TrainingRecordDao.findBySession(screen, session).syncedVersion > 0);
        LocalTrainingRecord running = TrainingRecordDao.findBySession(screen, session);
        assertEquals(running.version, running.syncedVersion);
        assertEquals("UPDATING", running.syncState);
        assertEquals(1170, (int) ApiExecutor.execute(MemberApiClient.create().training(running.recordId)).actualTime);

        LocalTrainingRecord row = new LocalTrainingRecord();
        row.sessionId = "s-local";
        row.modeId = 1;
        row.startParams = screen.startParams();
        // process stores the row and returns the server's record id. The stored row still reads
        // LOCAL afterwards.
        Long recordId = (Long) new TrainingSyncTask(screen, 1, new unnamed.DisplayMetricsWrapper(null, 1L), 60).process(row);
        assertEquals("LOCAL", TrainingRecordDao.findBySession(screen, "s-local").syncState);

        // Without the server id the finish is skipped and the row stays as it was.
        FinishResult skipped = (FinishResult) new TrainingSyncTask(screen, 1, 0, screen.summary()).process("s-local");
        assertEquals(Integer.MIN_VALUE, skipped.code);
        new ResultHandler2(screen, "s-local", null, (byte) 2).onResult(skipped);
        assertEquals("RUNNING", TrainingRecordDao.findBySession(screen, "s-local").status);

        // A record the server has already finished (250019) is dropped locally too.
        ApiExecutor.execute(MemberApiClient.create().trainingEnd(new TrainingEndRequest(recordId, 1, "h", 30, 2, Collections.emptyMap())));
        android.content.ContentValues link = new android.content.ContentValues();
        link.put("record_id", recordId);
        LocalDatabase.getInstance(screen).getWritableDatabase().update("training_record_local", link, "session_id = ?", new String[]{"s-local"});
        FinishResult again = (FinishResult) new TrainingSyncTask(screen, 1, 0, screen.summary()).process("s-local");
        assertEquals(250019, again.code);
        // The row is FINISHED before the handler runs, and the handler then deletes it.
        assertEquals("FINISHED", TrainingRecordDao.findBySession(screen, "s-local").status);
        new ResultHandler2(screen, "s-local", null, (byte) 2).onResult(again);
        assertNull(TrainingRecordDao.findBySession(screen, "s-local"));
    }

    /** The level is scaled by the master percentage before the 40 check and before it reaches the box. */
    @Test
    public void intensityScalingAndThe40Limit() throws Exception {
        TrainingControlActivity screen = training();
        CustomButton arm = screen.binding.partOne;
        int[] scaled = new int[1];
        arm.setmNumberChangeListener((s, v, old) -> scaled[0] = s);
        // At 50 percent, 79 + 1 = 80 is scaled to 40, which is what the listener receives. One
        // more step would exceed 40, so the warning shows and the value stays at 80.
        arm.setMasterValue(50);
        arm.setValueNoCallback(79);
        arm.increaseButton.performClick();
        assertEquals("80", arm.getValueString());
        assertEquals(40, scaled[0]);
        arm.lastClickTime = 0;
        arm.increaseButton.performClick();
        assertEquals("80", arm.getValueString());
        assertEquals(app.getString(R.string.high_intensity_warning), dialogText());
        arm.setValueNoCallback(99);
        // Once the warning is ignored, 99 + 1 = 100 is let through, and 100 at 50 percent reaches
        // the listener as 50.
        arm.setIgnoreHighIntensityWarning(true);
        arm.lastClickTime = 0;
        arm.increaseButton.performClick();
        assertEquals("99", arm.getValueString());
        assertEquals(50, scaled[0]);
    }

    @Test
    public void aDisabledPartStaysLockedWhenMadeClickable() throws Exception {
        CustomButton arm = training().binding.partOne;
        // Making the part clickable after disabling it must not enable its increase and decrease
        // buttons again.
        arm.setEnable(false);
        arm.setClickable(true);
        assertFalse(arm.increaseButton.isEnabled());
        assertFalse(arm.decreaseButton.isEnabled());
    }
}
