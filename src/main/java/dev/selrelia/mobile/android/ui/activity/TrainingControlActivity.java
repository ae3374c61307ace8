/*
 * Runs one training session on a box from the main thread. initViews reads the Intent, or a past
 * session, into the mode parameters, finds the box by address, wires the seven part buttons and
 * starts the heartbeat and work-item loops. The first start tap asks the server for minutes left;
 * later taps toggle trainingRunning. startTraining opens the session once, with a local row and a
 * server call through runInBackground and SyncJob, and onTrainingStarted then runs the countdown.
 * Part changes become CHANNEL and INTENSITY commands on workQueue only while running and counting
 * down. stopTrainingAndFinish reports the summary, and onDestroy quits every loop thread.
 */
package dev.selrelia.mobile.android.ui.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.model.entity.TrainingHistoryBean;
import dev.selrelia.mobile.android.model.entity.TrainingItem;
import dev.selrelia.mobile.android.network.member.MemberApiLegacyFacade;
import dev.selrelia.mobile.android.ui.view.CustomButton;
import dev.selrelia.mobile.android.ui.view.LeadLinesView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.ActivityHolder;
import unnamed.AppSession;
import unnamed.BleEventListener;
import unnamed.BleConstants;
import unnamed.BleTask;
import unnamed.ClickListener;
import unnamed.ColorHelper;
import unnamed.CommandRequest;
import unnamed.CommandType;
import unnamed.ControlCode;
import unnamed.CountdownTimer;
import unnamed.DeviceRegistry;
import unnamed.DisplayMetricsWrapper;
import unnamed.EventListener;
import unnamed.FontLoadTask;
import unnamed.LayoutHolder;
import unnamed.LeadLine;
import unnamed.ModeSettings;
import unnamed.ObjectHolder;
import unnamed.ResultHandler2;
import unnamed.BackgroundSchedulers;
import unnamed.MainThreadScheduler;
import unnamed.TrainingButtonClickListener;
import unnamed.TrainingControlHelper;
import unnamed.TrainingControlTask;
import unnamed.TrainingHolder;
import unnamed.LocalTrainingRecord;
import unnamed.TrainingStatusCallback;
import unnamed.TrainingSyncTask;
import unnamed.UiUpdateTask;
import unnamed.WorkItem;
import unnamed.WorkerLoop;
import unnamed.WorkoutViewHolder;

/**
 * Runs one training session on the box: seven body parts switched on or off with an intensity
 * each, the countdown, the box link (heartbeat, channels, intensities, battery, STOP) and the
 * session on the server, kept meanwhile in the local table.
 */
public class TrainingControlActivity extends EventListener implements BleEventListener {
    /** Intensity level that a low battery allows at most. */
    public static final int LOW_BATTERY_LEVEL_LIMIT = 20;
    /**
     * Static, so it holds the mode of the last screen set up, shared across instances.
     */
    public static int sportType;

    public Binding binding;
    public BleDevice device;
    public DeviceRegistry bleManager;
    /**
     * Commands for the box in send order; a CHANNEL command is always queued before its INTENSITY
     * command.
     */
    public final LinkedBlockingQueue<WorkItem> workQueue = new LinkedBlockingQueue<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Dialog connectDialog;
    public Dialog loadingDialog;
    public StatusPopup statusPopup;

    /**
     * trainingRunning is the start/pause toggle. countingDown turns true once the server session
     * is open and is cleared only on stop.
     */
    public volatile boolean trainingRunning;
    public volatile boolean countingDown;
    public volatile boolean isTraining;
    /**
     * Set on the first start tap while the minutes check is out; showNotEnoughTimeDialog clears
     * it.
     */
    public boolean timeCheckPending;
    public boolean pulseCycleEnded;
    public boolean limitIntensity;

    /**
     * Null until the first real start, then a random UUID. It gates the start path, exit
     * confirmation and whether a stop reports to the server.
     */
    public String trainingRecordId;
    public final TrainingItem trainingRecord = new TrainingItem();
    public final ControlState controlState = new ControlState();
    public ModeSettings modeParams;
    public int modeId;
    public long deviceId;
    /**
     * -1 until the box first reports its battery.
     */
    public int battery = -1;
    /** The member's minutes left, as the last time check found them. */
    public int remainingMinutes;

    public WorkerLoop workerLoop;
    public final ConcurrentLinkedQueue<Runnable> backgroundJobs = new ConcurrentLinkedQueue<>();
    public ValueAnimator animator;
    public ValueAnimator pulseAnimator;

    /**
     * Starts at trainingTime * 60 and drives the time text, progress bar and summary.
     */
    public volatile int remainingSeconds;
    public long countStartMillis;
    public volatile boolean batterySyncPending;
    public volatile int batterySyncCount;
    /**
     * Counter and limits for the periodic battery checks; the counter is reset each time the
     * countdown runs.
     */
    public int batterySyncMaxCount = 3;
    public long batterySyncIntervalMs = 60000L;
    public volatile boolean sustainBatterySyncRunning;
    /**
     * Summary kept by saveSnapshotIfNeeded; the finish dialog prefers it while counting down.
     */
    public ArrayList lastSnapshot;

    /**
     * Created in initViews. Only the heartbeat and work-item loops start there; the others wait
     * for resumeLoop.
     */
    public LoopThread heartBeatThread;
    public LoopThread addWorkItemThread;
    public LoopThread countThread;
    public LoopThread sustainBatterySyncThread;
    public LoopThread stopCommandThread;

    public LayoutHolder layoutHolder;
    /**
     * Indexed by figure index, not part index; FIGURE_INDEX reaches 8, so it needs nine slots.
     */
    public final boolean[] partVisible = new boolean[9];

    @Override
    public void initViews() {
        // Inflated with no parent because it becomes the content view whole.
        View root = getLayoutInflater().inflate(R.layout.activity_training_control, null, false);
        binding = new Binding(root);
        setContentView(root);

        // The box's address; it is matched against the registry's known devices below.
        String address = getIntent().getStringExtra("todevice");
        deviceId = getIntent().getLongExtra("DEVICE_ID", 0L);
        limitIntensity = getIntent().getBooleanExtra("LIMIT_MAX_INTENSITY", false);
        modeParams = (ModeSettings) getIntent().getSerializableExtra("MODE_PARAMETERS");
        modeId = getIntent().getIntExtra("Mode", 1);
        TrainingHistoryBean history = (TrainingHistoryBean) getIntent().getSerializableExtra("trainingHistory");
        // A past session overrides the Mode and MODE_PARAMETERS extras.
        if (history != null) { // training again as a past session: its mode, parameters and planned time
            modeId = history.getModeTag();
            modeParams = new ModeSettings(history.getPulseTime(), history.getPauseTime(), history.getScheduledTrainingTime() / 60,
                    history.getFrequency(), history.getPulseWidth(), history.getRampUp(), history.getRampDown());
        }
        sportType = modeId;
        binding.titleText.setText(getIntent().getStringExtra("DEVICE_NAME"));
        bleManager = DeviceRegistry.getInstance();
        // The last device with a matching address wins. With no match, device stays null and every
        // box event is ignored.
        for (Object known : DeviceRegistry.getDevices()) {
            if (((BleDevice) known).getBleAddress().equals(address)) device = (BleDevice) known;
        }
        // modeParams must be non-null here, coming from either the extra or the history.
        remainingSeconds = modeParams.trainingTime * 60;
        statusPopup = new StatusPopup(binding.statusText);

        // Listener kind for each part, in the same order as binding.parts.
        byte[] listenerKinds = {4, 5, 7, 0, 1, 3, 2};
        for (int i = 0; i < binding.parts.length; i++) {
            CustomButton part = binding.parts[i];
            part.setMasterValue(100);
            part.setEnable(true);
            part.setClickable(true);
            part.setMiddleClickListener(new TrainingButtonClickListener(this, listenerKinds[i]));
            part.setOnExcessiveIntensity(new TrainingStatusCallback(this, (byte) 1));
            part.setmNumberChangeListener(new PartLevelListener(this, part));
        }
        // Runs after the buttons are set up, so the cap lands on configured buttons.
        if (limitIntensity) applyLowBatteryLimit();
        binding.leadLines.anchorView = binding.bodyFigure;
        binding.startButton.setOnClickListener(new Action(this, 0));
        binding.stopButton.setOnClickListener(new TrainingButtonClickListener(this, (byte) 6));
        // Subscribes to box events 27 and 170; onBleEvent treats 27 as battery and any other code
        // as the box not answering.
        for (int code : new int[]{27, 170}) ObjectHolder.getInstance().addListener(code, this);

        heartBeatThread = new LoopThread(new TrainingControlTask(this, (byte) 0), "heartBeatThread");
        addWorkItemThread = new LoopThread(new TrainingControlTask(this, (byte) 1), "addWorkItemThread");
        countThread = new LoopThread(new TrainingControlTask(this, (byte) 13), "countThread");
        sustainBatterySyncThread = new LoopThread(new TrainingControlTask(this, (byte) 9), "sustainBatterySyncThread");
        stopCommandThread = new LoopThread(new TrainingControlTask(this, (byte) 10), "stopCommandThread");
        heartBeatThread.resumeLoop();
        addWorkItemThread.resumeLoop();
        // Set before the battery thread starts, so the thread sees a sync as pending from its
        // first run.
        batterySyncPending = true;
        new Thread(new TrainingControlTask(this, (byte) 2), "mBatterySyncThread").start();
        new FontLoadTask(new ActivityHolder(this), (byte) 21).run();
        showRunningUi();
        notifyTrainingState();
        WorkoutViewHolder video = new WorkoutViewHolder((LinearLayout) root, null, null, null,
                (FrameLayout) root.findViewById(R.id.media_frame), null, null, null, null, null,
                (ImageView) root.findViewById(R.id.video_menu), null, null, null, null, null, null,
                (LinearLayout) root.findViewById(R.id.summary_layout), null, null,
                (ProgressBar) root.findViewById(R.id.video_loading_bar), null,
                binding.partOne, binding.partTwo, binding.partThree, binding.partFour,
                binding.partFive, binding.partSix, binding.partSeven, null, null, null,
                binding.titleText, binding.leadLines, null, null, null, null, null, null, binding.caloriesText,
                null, null, null, null, null, null, binding.timeText, new CountdownTimer(binding.timeText), null,
                (FrameLayout) root.findViewById(R.id.video_container), (PlayerView) root.findViewById(R.id.video_player),
                (TextView) root.findViewById(R.id.video_hint));
        layoutHolder = new LayoutHolder(this, video, root);
        // Posted so it runs after the root view has been laid out.
        root.post(new FontLoadTask(layoutHolder, (byte) 23));
    }

    @Override
    public void onPause() {
        // Lets the video holder keep its place across a pause.
        if (layoutHolder != null) layoutHolder.rememberPosition();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (layoutHolder != null) runOnUiThread(new TrainingControlTask(this, (byte) 8));
    }

    /** The start button: the first start checks the remaining minutes; later taps pause and resume. */
    public void onStartClicked() {
        // First tap with no session: the remaining-minutes call decides through its callbacks
        // whether training may start, so nothing is toggled yet.
        if (trainingRecordId == null && !trainingRunning) {
            timeCheckPending = true;
            MemberApiLegacyFacade.availableMins(this, AppSession.getInstance().token)
                    .subscribeOn(BackgroundSchedulers.IO)
                    .observeOn(MainThreadScheduler.mainThread())
                    .subscribe(new TrainingStatusCallback(this, (byte) 2), new TrainingStatusCallback(this, (byte) 0));
            return;
        }
        // Every later tap flips the state and then applies it.
        trainingRunning = !trainingRunning;
        showRunningUi();
        startTraining();
    }

    /** Applies trainingRunning: opens the server session the first time, then runs or pauses the box. */
    public void startTraining() {
        // Pausing stops the countdown and switches every channel off, without ending the server
        // session.
        if (!trainingRunning) {
            countThread.pause();
            sendOutputs(false);
            applyPausedRing();
            notifyTrainingState();
            return;
        }
        // Resuming a session that already exists skips opening it again.
        if (trainingRecordId != null) {
            onTrainingStarted();
            return;
        }
        // First run: a new id and a local row are made before the server knows of the session.
        // expectTime is in seconds, so 20 minutes gives 1200.
        trainingRecordId = UUID.randomUUID().toString();
        LocalTrainingRecord row = new LocalTrainingRecord();
        row.sessionId = trainingRecordId;
        row.modeId = modeId;
        row.deviceId = deviceId;
        row.expectTime = modeParams.trainingTime * 60;
        row.startParams = startParams();
        if (loadingDialog == null) loadingDialog = new Dialog(this);
        loadingDialog.show();
        // The id is captured so the result handler is tied to this session's id.
        String sessionId = trainingRecordId;
        TrainingSyncTask open = new TrainingSyncTask(this, modeId, new DisplayMetricsWrapper(null, deviceId), row.expectTime);
        runInBackground(new SyncJob(this, open, row, new ResultHandler2(this, sessionId, new TrainingControlHelper(this, (byte) 0), (byte) 3)));
    }

    /** The server has the session: the countdown and the box's outputs run. */
    public void onTrainingStarted() {
        // Set before the pause check, so the phase chip shows paused, not idle, when the member
        // paused during the server call.
        countingDown = true;
        // Paused again while the server opened the session: the box stays off until resumed.
        if (!trainingRunning) { notifyTrainingState(); return; }
        // Restarted on each resume, not only on the first start.
        countStartMillis = System.currentTimeMillis();
        countThread.resumeLoop();
        sendOutputs(true);
        batterySyncCount = 0;
        sustainBatterySyncRunning = true;
        sustainBatterySyncThread.resumeLoop();
        startPulseCycle();
        notifyTrainingState();
    }

    /**
     * LinkedHashMap keeps the insertion order of the keys. training_time stays in minutes here,
     * while the row's expectTime is in seconds.
     */
    public LinkedHashMap<String, Integer> startParams() {
        LinkedHashMap<String, Integer> params = new LinkedHashMap<>();
        params.put("pulse_time", modeParams.pulseTime);
        params.put("pause_time", modeParams.pauseTime);
        params.put("training_time", modeParams.trainingTime);
        params.put("frequency", modeParams.frequency);
        params.put("pulse_width", modeParams.pulseWidth);
        params.put("ramp_up", modeParams.rampUp);
        params.put("ramp_down", modeParams.rampDown);
        return params;
    }

    /** Sends every part's channel state and, when on, its intensity. */
    public void sendOutputs(boolean on) {
        // With on false, every part gets channel 0 and no intensity. With on true, only parts
        // whose channel is enabled get channel 1 plus their level; the rest get 0.
        for (int i = 0; i < binding.parts.length; i++) {
            CustomButton part = binding.parts[i];
            boolean enabled = on && ControlCode.isEnabled(Binding.CHANNELS[i]);
            workQueue.offer(new CommandRequest(device, CommandType.CHANNEL, Binding.CHANNELS[i], enabled ? 1 : 0));
            if (enabled) workQueue.offer(new CommandRequest(device, CommandType.INTENSITY, Binding.CHANNELS[i], part.getValue()));
        }
    }

    /** A part was switched on or off: tell the box while training runs. */
    public void updateButton(CustomButton button) {
        // Throws for a button that is not one of the seven parts.
        int i = Binding.indexOf(binding.parts, button);
        boolean enabled = ControlCode.isEnabled(Binding.CHANNELS[i]);
        button.setAlpha(button.active ? 1f : 0.6f);
        // Outside a running countdown only the look changes; the new state reaches the box with
        // the next sendOutputs.
        if (trainingRunning && countingDown) {
            workQueue.offer(new CommandRequest(device, CommandType.CHANNEL, Binding.CHANNELS[i], enabled ? 1 : 0));
            if (enabled) workQueue.offer(new CommandRequest(device, CommandType.INTENSITY, Binding.CHANNELS[i], button.getValue()));
        }
    }

    /** A part's level changed (scaledValue is what the box gets). */
    public void onPartLevelChanged(CustomButton part, int scaledValue, int newValue) {
        // Level 0 always disables the channel. A non-zero level enables it only if the part is
        // switched on.
        int i = Binding.indexOf(binding.parts, part);
        if (newValue != 0 && part.active) ControlCode.enable(Binding.CHANNELS[i]);
        if (newValue == 0) ControlCode.disable(Binding.CHANNELS[i]);
        // The scaled value, not the button's own number, goes to the box.
        if (trainingRunning && countingDown && part.active) {
            workQueue.offer(new CommandRequest(device, CommandType.CHANNEL, Binding.CHANNELS[i], newValue != 0 ? 1 : 0));
            workQueue.offer(new CommandRequest(device, CommandType.INTENSITY, Binding.CHANNELS[i], scaledValue));
        }
    }

    /** Marks a body part on the figure (by its figure index) with a line to its button. */
    public void setPartVisible(int index, boolean visible) {
        // The whole line list is rebuilt from partVisible each time. Part i's line sits at height
        // 0.1 + 0.12 * i, so the seventh part (i = 6) gets 0.82.
        partVisible[index] = visible;
        binding.leadLines.leadLines.clear();
        for (int i = 0; i < binding.parts.length; i++) {
            if (partVisible[Binding.FIGURE_INDEX[i]]) {
                binding.leadLines.leadLines.add(new LeadLine(binding.parts[i], 0.5f, 0.1f + 0.12f * i, false));
            }
        }
        binding.leadLines.invalidate();
    }

    public void showHighIntensityWarning() {
        showTip(getString(R.string.high_intensity_warning), (byte) 10);
    }

    /** The member confirmed: levels over 40 are allowed from now on. */
    public void allowHighIntensity() {
        for (CustomButton part : binding.parts) part.setIgnoreHighIntensityWarning(true);
    }

    public void confirmExit() {
        // Before any session there is nothing to lose, so the screen closes at once; otherwise the
        // member must confirm.
        if (trainingRecordId == null) {
            finish();
            return;
        }
        showTip(getString(R.string.confirm_exit_training), (byte) 11);
    }

    public void showNotEnoughTimeDialog() {
        timeCheckPending = false;
        // The minutes are shown with a " min" suffix, so 12 becomes "12 min".
        showTip(getString(R.string.left_training_time_not_enough_dialog, remainingMinutes + " min"), (byte) 9);
    }

    public Dialog showTip(String message, byte confirmKind) {
        Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.dialog_tip, null);
        ((TextView) view.findViewById(R.id.dialog_tv_content)).setText(message);
        view.findViewById(R.id.dialog_iv_confirm).setOnClickListener(new ClickListener(this, dialog, confirmKind));
        dialog.setContentView(view);
        // Not cancelable, so the confirm button is the only way out. The dialog is returned even
        // when it is not shown because the activity is finishing or destroyed.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!isFinishing() && !isDestroyed()) dialog.show();
        return dialog;
    }

    public void showRunningUi() {
        ColorStateList color = ColorStateList.valueOf(ColorHelper.resolve(this,
                trainingRunning ? R.color.base_white : R.color.control_gold_button_content));
        binding.startButton.setBackgroundResource(trainingRunning ? R.drawable.bg_ctrl_pause_button : R.drawable.bg_ctrl_start_button);
        binding.startIcon.setImageResource(trainingRunning ? R.drawable.ic_pause : R.drawable.ic_play);
        binding.startIcon.setImageTintList(color);
        binding.startLabel.setText(trainingRunning ? R.string.control_pause : R.string.control_start);
        binding.startLabel.setTextColor(color);
    }

    public void notifyTrainingState() {
        // With 1200 s total and 75 s left, the text reads "01:15" and the bar stands at 1125 of
        // 1200.
        int total = modeParams.trainingTime * 60;
        int left = remainingSeconds;
        binding.timeText.setText(String.format("%02d:%02d", left / 60, left % 60));
        binding.progressBar.setMax(total);
        binding.progressBar.setProgress(total - left);
        // Idle until the countdown has begun; after that the toggle picks running or paused.
        binding.phaseChipContainer.phaseChip.setText(!countingDown ? R.string.control_phase_idle
                : trainingRunning ? R.string.control_phase_running : R.string.control_phase_paused);
    }

    public void applyPausedRing() {
        // startPulseCycle calls start() without a null check, so pulseAnimator must be set before
        // the countdown runs.
        if (pulseAnimator != null) pulseAnimator.cancel();
        binding.ringView.setAlpha(0.4f);
    }

    public void startPulseCycle() {
        pulseCycleEnded = false;
        binding.ringView.setAlpha(1f);
        pulseAnimator.start();
    }

    public void onAnimatorEvent(String event) {
        // Tracks whether the current pulse cycle has ended; cancelling the number animators is
        // handled only when an animator exists.
        if ("PULSE_CYCLE_END".equals(event)) {
            pulseCycleEnded = true;
        } else if ("RISE_ANIMATOR_START".equals(event)) {
            pulseCycleEnded = false;
        } else if ("CANCEL_ALL_NUMBER_ANIMATOR".equals(event) && animator != null) {
            new TrainingControlTask(this, (byte) 3).run();
        }
    }

    public void sendBatterySyncCommand() {
        workQueue.offer(new BleTask(device, BleConstants.CMD_BATTERY));
    }

    /**
     * Keeps at most the last 60 samples, dropping the oldest; the other arguments are not used.
     */
    public void sendSample(ArrayList<Integer> samples, int value, int elapsed, int unused, int type) {
        samples.add(value);
        if (samples.size() > 60) samples.remove(0);
    }

    /** Time trained, calories and strengths so far: what the server is told at the end. */
    public ArrayList summary() {
        // Seconds trained so far. Calories are seconds / 60 * (3 + sum of levels / 10), rounded,
        // so 600 s with levels summing to 50 gives 10 * 8 = 80. Parts that are switched off count
        // as level 0.
        int seconds = modeParams.trainingTime * 60 - remainingSeconds;
        LinkedHashMap<String, Integer> strengths = new LinkedHashMap<>();
        int levels = 0;
        for (int i = 0; i < binding.parts.length; i++) {
            int level = binding.parts[i].active ? binding.parts[i].getValue() : 0;
            strengths.put(Binding.STRENGTH_KEYS[i], level);
            levels += level;
        }
        // The order [seconds, calories, strengths] is relied on by StatsUpdate, the finish dialog
        // and the server report.
        ArrayList summary = new ArrayList();
        summary.add(seconds);
        summary.add(Math.round(seconds / 60f * (3 + levels / 10f)));
        summary.add(strengths);
        return summary;
    }

    public void updateTrainingStats() {
        ArrayList summary = summary();
        // Computed on the calling thread and shown on the UI thread.
        runOnUiThread(new StatsUpdate(this, summary));
    }

    public void saveSnapshotIfNeeded() {
        lastSnapshot = summary();
    }

    public void dismissConnectDialog() {
        if (connectDialog != null && connectDialog.isShowing()) connectDialog.dismiss();
    }

    /** Ends the session (at the end of the time or on stop): STOP to the box, the record to the server. */
    public void stopTrainingAndFinish() {
        // Callable from the loop threads; it re-posts itself so that all views and state change on
        // the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Action(this, 1));
            return;
        }
        // Captured before it is cleared, to know whether a session actually counted down.
        boolean wasCounting = countingDown;
        trainingRunning = false;
        countingDown = false;
        countThread.pause();
        sustainBatterySyncThread.pause();
        // Starts the stop loop while the other loops are paused.
        stopCommandThread.resumeLoop();
        // Clears every enabled channel, so the next sendOutputs(true) enables nothing until parts
        // are switched on again.
        ControlCode.enabled.clear();
        showRunningUi();
        applyPausedRing();
        notifyTrainingState();
        // No session, or one the server opened but whose countdown never began: nothing is
        // reported, only the finish dialog.
        if (trainingRecordId == null || !wasCounting) {
            showSportFinishDialog();
            return;
        }
        String sessionId = trainingRecordId;
        TrainingSyncTask finish = new TrainingSyncTask(this, modeId, 0, summary());
        runInBackground(new SyncJob(this, finish, sessionId, new ResultHandler2(this, sessionId, new TrainingHolder(this), (byte) 2)));
    }

    public void showSportFinishDialog() {
        // Uses the kept snapshot while counting down, otherwise a fresh summary.
        ArrayList summary = lastSnapshot != null && countingDown ? lastSnapshot : summary();
        // Whole minutes by integer division, so 150 s shows 2.
        int minutes = (Integer) summary.get(0) / 60;
        showTip(getString(R.string.training_finished, minutes, (Integer) summary.get(1)), (byte) 12);
    }

    /** Runs a job on the worker loop's thread (made again after a stop). */
    public void runInBackground(Runnable job) {
        // A stopped or missing loop is replaced before queueing, so jobs are never added to a dead
        // loop.
        if (workerLoop == null || workerLoop.stopped) workerLoop = new WorkerLoop(new Action(this, 2), null);
        backgroundJobs.add(job);
        workerLoop.signal();
    }

    @Override
    public void onBleEvent(int eventType, Object... args) {
        // The first argument must be the sending BleDevice for every event code.
        BleDevice from = (BleDevice) args[0];
        // Events from other boxes, or any event before the box was found, are dropped.
        if (device == null || !device.getBleAddress().equals(from.getBleAddress())) return;
        if (eventType == 27) {
            battery = (Integer) args[1];
            mainHandler.post(new TrainingControlTask(this, (byte) 12));
            new UiUpdateTask(new ActivityHolder(this), battery, (byte) 4).run();
            // A battery from 0 to 20 caps every part; -1 or any value above 20 changes nothing.
            if (battery >= 0 && battery <= LOW_BATTERY_LEVEL_LIMIT) applyLowBatteryLimit();
        } else if (connectDialog == null || !connectDialog.isShowing()) {
            connectDialog = new Dialog(this);
            TextView text = new TextView(this);
            text.setText(R.string.box_not_answering);
            connectDialog.setContentView(text);
            if (!isFinishing()) connectDialog.show();
            mainHandler.postDelayed(new TrainingControlTask(this, (byte) 11), 10000L);
        }
    }

    /** A low battery caps every part's level. */
    public void applyLowBatteryLimit() {
        // A part at 35 drops to 20; parts already at or below 20 keep their level under the new
        // cap.
        limitIntensity = true;
        for (CustomButton part : binding.parts) {
            part.maxValue = LOW_BATTERY_LEVEL_LIMIT;
            if (part.getValue() > LOW_BATTERY_LEVEL_LIMIT) part.setLowBatteryPartStrength(LOW_BATTERY_LEVEL_LIMIT);
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribes first, so no box event reaches the activity while it is being torn down.
        for (int code : new int[]{27, 170}) ObjectHolder.getInstance().removeListener(this, code);
        for (LoopThread t : new LoopThread[]{heartBeatThread, addWorkItemThread, countThread, sustainBatterySyncThread, stopCommandThread}) {
            if (t != null) t.quit();
        }
        if (workerLoop != null) workerLoop.stop();
        if (pulseAnimator != null) pulseAnimator.cancel();
        dismissConnectDialog();
        super.onDestroy();
    }

    /** Views of activity_training_control. */
    public static final class Binding {
        /** Box channel of each part (partOne..partSeven). */
        public static final int[] CHANNELS = {ControlCode.C2, ControlCode.C7, ControlCode.C5, ControlCode.C4, ControlCode.C8, ControlCode.C1, ControlCode.C6};
        /** Index of each part on the body figure (partOne..partSeven). */
        public static final int[] FIGURE_INDEX = {7, 8, 2, 3, 4, 6, 5};
        /**
         * Summary keys in part order, matching CHANNELS and FIGURE_INDEX index by index.
         */
        public static final String[] STRENGTH_KEYS = {"arm", "shoulder", "chest", "abdomen", "waist", "glute", "leg"};
        public final CustomButton partOne, partTwo, partThree, partFour, partFive, partSix, partSeven;
        public final CustomButton[] parts;
        public final Chart heartRateChart, calorieChart, speedChart;
        public final View startButton, stopButton, ringView, bodyFigure;
        public final ImageView startIcon;
        public final TextView startLabel, timeText, titleText, statusText, caloriesText;
        public final PhaseChip phaseChipContainer;
        public final ProgressBar progressBar;
        public final LeadLinesView leadLines;

        public Binding(View root) {
            partOne = root.findViewById(R.id.part_one);
            partTwo = root.findViewById(R.id.part_two);
            partThree = root.findViewById(R.id.part_three);
            partFour = root.findViewById(R.id.part_four);
            partFive = root.findViewById(R.id.part_five);
            partSix = root.findViewById(R.id.part_six);
            partSeven = root.findViewById(R.id.part_seven);
            // This order is the part index that CHANNELS, FIGURE_INDEX, STRENGTH_KEYS and
            // listenerKinds all follow.
            parts = new CustomButton[]{partOne, partTwo, partThree, partFour, partFive, partSix, partSeven};
            heartRateChart = new Chart(root.findViewById(R.id.heart_rate_chart));
            calorieChart = new Chart(root.findViewById(R.id.calorie_chart));
            speedChart = new Chart(root.findViewById(R.id.speed_chart));
            startButton = root.findViewById(R.id.start_button);
            stopButton = root.findViewById(R.id.stop_button);
            ringView = root.findViewById(R.id.ring_view);
            bodyFigure = root.findViewById(R.id.body_figure);
            startIcon = root.findViewById(R.id.start_icon);
            startLabel = root.findViewById(R.id.start_label);
            timeText = root.findViewById(R.id.time_text);
            titleText = root.findViewById(R.id.training_title);
            statusText = root.findViewById(R.id.status_text);
            caloriesText = root.findViewById(R.id.calories_text);
            phaseChipContainer = new PhaseChip(root.findViewById(R.id.phase_chip));
            progressBar = root.findViewById(R.id.progress_bar);
            leadLines = root.findViewById(R.id.lead_lines);
        }

        /**
         * Matches by identity, not equals, and throws rather than returning -1.
         */
        public static int indexOf(CustomButton[] parts, CustomButton button) {
            for (int i = 0; i < parts.length; i++) {
                if (parts[i] == button) return i;
            }
            throw new IllegalArgumentException("not a part button");
        }
    }

    /** One chart: its last samples, the latest shown as text. */
    public static final class Chart {
        public final ArrayList<Integer> samples = new ArrayList<>();
        public final TextView view;

        public Chart(TextView view) {
            this.view = view;
        }
    }

    public static final class PhaseChip {
        public final TextView phaseChip;

        public PhaseChip(TextView phaseChip) {
            this.phaseChip = phaseChip;
        }
    }

    /** The battery line of the screen. */
    public static final class StatusPopup {
        public String text;
        public final TextView view;

        public StatusPopup(TextView view) {
            this.view = view;
        }

        public void update() {
            view.setText(text);
        }
    }

    /** Which parts are switched on. */
    public static final class ControlState {
        public boolean partOneActive, partTwoActive, partThreeActive, partFourActive, partFiveActive, partSixActive, partSevenActive;
    }

    /** A thread repeating one task while running; pause holds it before the next run. */
    public static final class LoopThread extends Thread {
        public final Runnable task;
        public volatile boolean running;
        public volatile boolean quit;

        public LoopThread(Runnable task, String name) {
            super(name);
            this.task = task;
            setDaemon(true);
        }

        /**
         * Only clears the flag; a task already running finishes, and the loop waits before the
         * next run.
         */
        public synchronized void pause() {
            running = false;
        }

        /**
         * A thread can be started only once, so start() runs only while it is still NEW; later
         * calls just wake it.
         */
        public synchronized void resumeLoop() {
            running = true;
            if (getState() == State.NEW) start();
            notifyAll();
        }

        /**
         * The interrupt ends a wait at once, or an interruptible call inside the task.
         */
        public synchronized void quit() {
            quit = true;
            running = false;
            notifyAll();
            interrupt();
        }

        @Override
        public void run() {
            // The task runs outside the lock, so pause and resume never block on a running task;
            // an interrupt while waiting ends the thread.
            while (!quit) {
                synchronized (this) {
                    while (!running && !quit) {
                        try {
                            wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
                // Checked again because quit may have been set while the thread was waking.
                if (!quit) task.run();
            }
        }
    }

    public static final class PartLevelListener implements unnamed.NumberChangeListener {
        public final TrainingControlActivity activity;
        public final CustomButton part;

        public PartLevelListener(TrainingControlActivity activity, CustomButton part) {
            this.activity = activity;
            this.part = part;
        }

        @Override
        public void onValueChanged(int scaledValue, int newValue, int oldValue) {
            // The old value is not needed; the activity works from the new level and the scaled
            // value.
            activity.onPartLevelChanged(part, scaledValue, newValue);
        }
    }

    /** Shows the figures of a summary on the screen and its charts. */
    public static final class StatsUpdate implements Runnable {
        public final TrainingControlActivity activity;
        public final ArrayList summary;

        public StatsUpdate(TrainingControlActivity activity, ArrayList summary) {
            this.activity = activity;
            this.summary = summary;
        }

        @Override
        public void run() {
            // Unpacks the summary by position: seconds, calories, then the strengths map, whose
            // levels are summed.
            int seconds = (Integer) summary.get(0);
            int calories = (Integer) summary.get(1);
            int levels = 0;
            for (Object level : ((LinkedHashMap) summary.get(2)).values()) levels += (Integer) level;
            new TrainingControlHelper(activity, (byte) 1).dispatchSample(levels, seconds, 0);
            new TrainingControlHelper(activity, (byte) 2).dispatchSample(calories, seconds, 0);
            new TrainingControlHelper(activity, (byte) 0).dispatchSample(seconds, seconds, 0);
            activity.binding.caloriesText.setText(activity.getString(R.string.training_calories, calories));
            // The three chart texts show the summed levels, the calories and whole minutes
            // trained.
            activity.binding.heartRateChart.view.setText(String.valueOf(levels));
            activity.binding.calorieChart.view.setText(String.valueOf(calories));
            activity.binding.speedChart.view.setText(String.valueOf(seconds / 60));
            activity.notifyTrainingState();
        }
    }

    /** Kind 0: the start button's tap; 1: the finish asked for off the main thread; 2: runs the worker loop's queued jobs. */
    public static final class Action implements Runnable, View.OnClickListener {
        public final TrainingControlActivity activity;
        public final int kind;

        public Action(TrainingControlActivity activity, int kind) {
            this.activity = activity;
            this.kind = kind;
        }

        @Override
        public void onClick(View v) {
            run();
        }

        @Override
        public void run() {
            // Kind 0 and kind 1 only forward; any other kind drains the job queue.
            if (kind == 0) {
                activity.onStartClicked();
            } else if (kind == 1) {
                activity.stopTrainingAndFinish();
            } else {
                // The flag is cleared before draining. Jobs then run one by one in the order they
                // were added until the queue is empty.
                activity.workerLoop.signaled = false;
                Runnable job;
                while ((job = activity.backgroundJobs.poll()) != null) job.run();
            }
        }
    }

    /** One server exchange of the session off the main thread; its result goes to the handler on the main thread. */
    public static final class SyncJob implements Runnable {
        public final TrainingControlActivity activity;
        public final TrainingSyncTask task;
        public final Object source;
        public final ResultHandler2 handler;

        public SyncJob(TrainingControlActivity activity, TrainingSyncTask task, Object source, ResultHandler2 handler) {
            this.activity = activity;
            this.task = task;
            this.source = source;
            this.handler = handler;
        }

        @Override
        public void run() {
            try {
                // Only runtime exceptions are caught. Success and failure are both handed to the
                // main thread so the handler can touch views.
                Object result = task.process(source);
                activity.mainHandler.post(new Delivery(this, result, null));
            } catch (RuntimeException e) {
                activity.mainHandler.post(new Delivery(this, null, e));
            }
        }
    }

    public static final class Delivery implements Runnable {
        public final SyncJob job;
        public final Object result;
        public final RuntimeException error;

        public Delivery(SyncJob job, Object result, RuntimeException error) {
            this.job = job;
            this.result = result;
            this.error = error;
        }

        @Override
        public void run() {
            TrainingControlActivity activity = job.activity;
            // Success is no error and a result. A task of mode 1 also counts a null result as
            // success.
            if (error == null && (result != null || job.task.mode == 1)) {
                job.handler.onResult(result);
                return;
            }
            // On failure the loading dialog is closed. A mode 1 task shows a network error with
            // the exception's message, or null; any other mode shows the finish dialog.
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) activity.loadingDialog.dismiss();
            if (job.task.mode == 1) {
                new TrainingControlHelper(activity, (byte) 0).showNetworkError(error == null ? null : error.getMessage());
            } else {
                activity.showSportFinishDialog();
            }
        }
    }
}
