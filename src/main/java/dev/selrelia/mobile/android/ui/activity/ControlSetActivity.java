/*
 * Drives a screen where the user picks one of six numbered training modes, adjusts seven
 * stimulation settings and starts a session on the device named in the launching intent. initViews
 * binds the layout, restores the last mode from the "userdata" preferences, paints it through
 * showModeSelection, requests the mode list and queues three device commands. A tap on a mode goes
 * through modeSelected, which clears all six mode views, sets modeIndex, loads that mode's
 * settings and saves the index. goToControl copies the button values back into modeParameters and
 * passes control to goToTraining, which checks remaining time and the device id before starting
 * TrainingControlActivity. binding, modeIndex, modeParameters and remainingTime are the state
 * these methods share, so binding must exist before any of them touch the views.
 */
package dev.selrelia.mobile.android.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import dev.selrelia.mobile.android.model.entity.TrainingHistoryBean;
import dev.selrelia.mobile.android.network.member.MemberApiLegacyFacade;
import dev.selrelia.mobile.android.response.training.TrainingModeCatalog;
import dev.selrelia.mobile.android.response.training.TrainingModeParameter;
import dev.selrelia.mobile.android.ui.view.ControlSetCustomButton;
import dev.selrelia.mobile.android.ui.view.PhilListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.ActivityClickListener;
import unnamed.AppSession;
import unnamed.CertificateValidator;
import unnamed.ControlSetBinding;
import unnamed.ControlSetCallback;
import unnamed.DeviceCommand;
import unnamed.DeviceRegistry;
import unnamed.ErrorReporter;
import unnamed.Errors;
import unnamed.EventListener;
import unnamed.HistoryAdapter;
import unnamed.Logger;
import unnamed.MainThreadScheduler;
import unnamed.ModeSettings;
import unnamed.PayloadReaderFactory;
import unnamed.BackgroundSchedulers;
import unnamed.TaggedHandler;
import unnamed.ToolbarBinding;
import unnamed.TrainingModes;
import unnamed.ViewLookup;

/**
 * Mode selection & parameter editing screen.
 */
public class ControlSetActivity extends EventListener {

    /**
     * Built the first time goToTraining finds too little remaining time and reused afterwards;
     * only the message text is replaced on each later show.
     */
    public Dialog tipDialog;
    public View tipView;
    /**
     * The same list instance is handed to historyAdapter as its items, so entries added here are
     * what the history list view shows.
     */
    public ArrayList historyList;

    /**
     * While this is null, or its parameters map is null, applyParameterCatalog leaves every
     * button's title and range as the layout set them.
     */
    public TrainingModeCatalog modeCatalog;

    /**
     * Page number sent by loadTrainingHistory, which always asks for 10 entries per page.
     */
    public int historyPage = 1;
    public boolean historyLoading;
    public int historyCount;
    public HistoryAdapter historyAdapter;
    /**
     * Mode ids run 1 to 6 in the order fat burn, cardio, strength, relax, professional, vip, as
     * modeSelected maps them; the value is saved under "modeIndex" and read back with 1 as
     * default.
     */
    public int modeIndex = 1;
    public ControlSetBinding binding;
    /**
     * Settings shown in the parameter buttons and sent as the MODE_PARAMETERS extra; goToControl
     * overwrites its fields in place.
     */
    public ModeSettings modeParameters = TrainingModes.DEFAULT_SETTINGS;
    /**
     * -1 means no limit, and goToTraining then skips the time check; otherwise it is in minutes,
     * matching the " min" label used in the dialog.
     */
    public int remainingTime = -1;
    /**
     * Keyed by mode id; an entry here is returned by getModeParameters ahead of the TrainingModes
     * default for that mode.
     */
    public final HashMap modeParamsCache = new HashMap();
    /**
     * Keyed by mode id; any entry, even an empty set, replaces the static lock set for that mode
     * in showModeSelection.
     */
    public final HashMap forbiddenOverrides = new HashMap();
    public final HashMap modeCache = new HashMap();

    /**
     * Default locked parameter keys per mode id; the keys must match the strings passed to
     * applyForbidden for a lock to take effect.
     */
    public static final HashMap modeForbiddenParams = new HashMap();
    static {
        // Modes 1 to 4 share this one set instance, so changing it for one mode changes it for all
        // four; none of the default sets lock pulse_time or pause_time.
        HashSet standardForbidden = new HashSet(Arrays.asList("frequency", "pulse_width", "ramp_up", "ramp_down"));
        modeForbiddenParams.put(1, standardForbidden);
        modeForbiddenParams.put(2, standardForbidden);
        modeForbiddenParams.put(3, standardForbidden);
        modeForbiddenParams.put(4, standardForbidden);
        modeForbiddenParams.put(5, new HashSet(Arrays.asList("frequency", "pulse_width")));
        modeForbiddenParams.put(6, Collections.emptySet());
    }

    /**
     * Sets fontScale to 1.0 before the base context is attached, so the system font size setting
     * does not enlarge text on this screen.
     */
    @Override
    public final void attachBaseContext(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.fontScale = 1.0f;
        super.attachBaseContext(context.createConfigurationContext(configuration));
    }

    /**
     * Builds the settings for a mode, overriding its defaults with values from the map
     * (snake_case or camelCase keys).
     */
    public static ModeSettings parseModeParameters(int modeId, Map params) {
        // The defaults are copied into a new object so the assignments below never write into the
        // object TrainingModes returned.
        ModeSettings base = TrainingModes.settingsForMode(modeId);
        ModeSettings settings = new ModeSettings(
                base.pulseTime, base.pauseTime, base.trainingTime,
                base.frequency, base.pulseWidth, base.rampUp, base.rampDown);

        // A null map yields a copy of the mode's defaults unchanged.
        if (params == null) return settings;

        // For each key pair the snake_case key wins; e.g. {"pulse_time":3, "pulseTime":5} gives 3,
        // and a map with neither keeps the default.
        settings.pulseTime = readIntOrDefault(params, "pulse_time", "pulseTime", base.pulseTime);

        // Pause time accepts three keys, tried in the order pause_time, pulse_pause, pulsePause.
        if (params.containsKey("pause_time")) {
            settings.pauseTime = ((Integer) params.get("pause_time"));
        } else if (params.containsKey("pulse_pause")) {
            settings.pauseTime = ((Integer) params.get("pulse_pause"));
        } else if (params.containsKey("pulsePause")) {
            settings.pauseTime = ((Integer) params.get("pulsePause"));
        } else {
            settings.pauseTime = base.pauseTime;
        }

        // Frequency is the one setting where a key present with a null value still falls back to
        // the default; for the readIntOrDefault keys a present null fails on unboxing.
        if (params.containsKey("frequency") && params.get("frequency") != null) {
            settings.frequency = ((Integer) params.get("frequency")).intValue();
        } else {
            settings.frequency = base.frequency;
        }

        settings.pulseWidth = readIntOrDefault(params, "pulse_width", "pulseWidth", base.pulseWidth);
        settings.rampUp = readIntOrDefault(params, "ramp_up", "rampUp", base.rampUp);
        settings.rampDown = readIntOrDefault(params, "ramp_down", "rampDown", base.rampDown);
        settings.trainingTime = readIntOrDefault(params, "training_time", "trainingTime", base.trainingTime);
        return settings;
    }

    /**
     * Returns the snake_case value if that key is present, else the camelCase value, else
     * fallback; values must be Integer or the cast throws ClassCastException.
     */
    public static int readIntOrDefault(Map params, String snakeKey, String camelKey, int fallback) {
        if (params.containsKey(snakeKey)) return ((Integer) params.get(snakeKey));
        if (params.containsKey(camelKey)) return ((Integer) params.get(camelKey));
        return fallback;
    }

    /**
     * Sets enable and forbidden as opposites, so a key absent from the set leaves the button
     * editable.
     */
    public static void applyForbidden(ControlSetCustomButton button, Set forbidden, String key) {
        boolean isForbidden = forbidden.contains(key);
        button.setEnable(!isForbidden);
        button.setForbidden(isForbidden);
    }

    /**
     * Takes the parameter entry for key from the loaded catalog and applies its label and range to
     * one button; missing catalog, map or entry leaves the button untouched.
     */
    public final void applyParameterCatalog(ControlSetCustomButton button, String key) {
        if (modeCatalog == null || modeCatalog.parameters == null) return;

        TrainingModeParameter param = (TrainingModeParameter) modeCatalog.parameters.get(key);
        if (param == null) return;

        // A null or blank name keeps the existing title; a blank unit gives the bare name,
        // otherwise name, "(", unit and ")" are joined.
        if (param.name != null && !param.name.trim().isEmpty()) {
            String title = param.name;
            if (param.unit != null && !param.unit.trim().isEmpty()) {
                title = ErrorReporter.joinParts(new StringBuilder().append(param.name).append("("), param.unit, ")");
            }
            button.setTitle(title);
        }

        // The range is replaced only when both bounds are present, so a button never gets one
        // bound from the catalog and the other from the layout.
        if (param.minValue != null && param.maxValue != null) {
            button.minValue = param.minValue;
            button.maxValue = param.maxValue;
        }
    }

    /**
     * Returns the cached object itself, not a copy, so later in-place writes through
     * modeParameters also change the cache entry.
     */
    public final ModeSettings getModeParameters(int modeId) {
        ModeSettings cached = (ModeSettings) modeParamsCache.get(modeId);
        return cached != null ? cached : TrainingModes.settingsForMode(modeId);
    }

    /**
     * Runs the history request on the IO scheduler and delivers the result on the main thread, the
     * first callback receiving the result and the second any error.
     */
    public final void loadTrainingHistory() {
        historyLoading = false;
        MemberApiLegacyFacade.trainingHistory(this,
                        AppSession.getInstance().token, historyPage, 10)
                .subscribeOn(BackgroundSchedulers.IO)
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(
                        new ControlSetCallback(this, (byte) 1),
                        new ControlSetCallback(this, (byte) 2));
    }

    /**
     * Highlights only the given mode and does not clear the others; modeSelected clears them
     * first, while initViews starts from the layout's initial state.
     */
    public final void showModeSelection(int modeId) {
        switch (modeId) {
            case 1:
                binding.btnIvFatBurn.setSelected(true);
                binding.ivChevronFatBurn.setVisibility(View.VISIBLE);
                binding.tvFatBurn.setTextColor(getColor(com.selrelia.me.member.R.color.theme));
                break;
            case 2:
                binding.btnIvCardio.setSelected(true);
                binding.ivChevronCardio.setVisibility(View.VISIBLE);
                binding.tvCardio.setTextColor(getColor(com.selrelia.me.member.R.color.theme));
                break;
            case 3:
                binding.btnIvStrength.setSelected(true);
                binding.ivChevronStrength.setVisibility(View.VISIBLE);
                binding.tvStrength.setTextColor(getColor(com.selrelia.me.member.R.color.theme));
                break;
            case 4:
                binding.btnIvRelax.setSelected(true);
                binding.ivChevronRelax.setVisibility(View.VISIBLE);
                binding.tvRelax.setTextColor(getColor(com.selrelia.me.member.R.color.theme));
                break;
            case 5:
                binding.btnIvProfessional.setSelected(true);
                binding.ivChevronProfessional.setVisibility(View.VISIBLE);
                binding.tvProfessional.setTextColor(getColor(com.selrelia.me.member.R.color.theme));
                break;
            case 6:
                binding.btnIvVip.setSelected(true);
                binding.ivChevronVip.setVisibility(View.VISIBLE);
                binding.tvVip.setTextColor(getColor(com.selrelia.me.member.R.color.theme));
                break;
        }
        
        // Overrides fall back to the compiled defaults.
        Set forbidden = (Set) forbiddenOverrides.get(modeIndex);
        // The lock set is looked up by the modeIndex field, not by modeId, so callers set
        // modeIndex first; an id with no override and no default locks nothing.
        if (forbidden == null) {
            forbidden = (Set) modeForbiddenParams.get(modeIndex);
            if (forbidden == null) forbidden = Collections.emptySet();
        }
        // All six lockable buttons are checked, so an override set can also lock pulse_time or
        // pause_time, which the defaults never do.
        applyForbidden(binding.setFrequency, forbidden, "frequency");
        applyForbidden(binding.pauseWidth, forbidden, "pulse_width");
        applyForbidden(binding.pulsePose, forbidden, "ramp_up");
        applyForbidden(binding.pulseNege, forbidden, "ramp_down");
        applyForbidden(binding.pulseTime, forbidden, "pulse_time");
        applyForbidden(binding.pulsePause, forbidden, "pause_time");

        // Training time is always editable, whatever any lock set contains.
        binding.trainingTime.setEnable(true);
        binding.trainingTime.setForbidden(false);

        // Apply catalog-driven labels and ranges.
        applyParameterCatalog(binding.setFrequency, "frequency");
        applyParameterCatalog(binding.pauseWidth, "pulse_width");
        applyParameterCatalog(binding.pulsePose, "ramp_up");
        applyParameterCatalog(binding.pulseNege, "ramp_down");
        applyParameterCatalog(binding.pulseTime, "pulse_time");
        applyParameterCatalog(binding.pulsePause, "pause_time");

        // Values are pushed after titles and ranges, taken from the modeParameters field, so
        // callers assign it before this call; goToControl later reads them back from these same
        // buttons.
        binding.pulseTime.setValue(modeParameters.pulseTime);
        binding.pulsePause.setValue(modeParameters.pauseTime);
        binding.trainingTime.setValue(modeParameters.trainingTime);
        binding.setFrequency.setValue(modeParameters.frequency);
        binding.pauseWidth.setValue(modeParameters.pulseWidth);
        binding.pulsePose.setValue(modeParameters.rampUp);
        binding.pulseNege.setValue(modeParameters.rampDown);
    }

    /**
     * A null or blank title keeps the current label, and an id outside 1 to 6 changes nothing.
     */
    public final void setModeTitle(String title, int modeId) {
        if (title == null || title.trim().isEmpty()) return;
        switch (modeId) {
            case 1:
                binding.tvFatBurn.setText(title);
                break;
            case 2:
                binding.tvCardio.setText(title);
                break;
            case 3:
                binding.tvStrength.setText(title);
                break;
            case 4:
                binding.tvRelax.setText(title);
                break;
            case 5:
                binding.tvProfessional.setText(title);
                break;
            case 6:
                binding.tvVip.setText(title);
                break;
        }
    }

    /**
     * Selects the mode tab and shows its content while deselecting and hiding the history tab.
     */
    public final void showTrainingModeTab() {
        binding.tabTrainingMode.setSelected(true);
        binding.tabHistory.setSelected(false);
        binding.trainingModeContent.setVisibility(View.VISIBLE);
        binding.historyContent.setVisibility(View.GONE);
    }

    /**
     * Shows the not-enough-time dialog or starts TrainingControlActivity with the current mode,
     * its settings and the device extras passed on from this screen's intent.
     */
    public final void goToTraining(TrainingHistoryBean selectedHistory) {
        int minutes;
        if (selectedHistory != null) {
            // The history's scheduled time is divided by 60 with integer division, e.g. 150 gives
            // 2 minutes; without a history the minutes come from the training time button.
            minutes = selectedHistory.getScheduledTrainingTime() / 60;
        } else {
            minutes = Integer.parseInt(binding.trainingTime.getValueString());
        }

        // E.g. remainingTime 20 and minutes 30 shows the dialog and returns; 30 and 30 passes; -1
        // always passes.
        if (remainingTime != -1 && remainingTime < minutes) {
            String message = getString(com.selrelia.me.member.R.string.left_training_time_not_enough_dialog,
                    ErrorReporter.appendWithSuffix(new StringBuilder(), remainingTime, " min"));
            // Only the first call inflates and configures the dialog; it cannot be cancelled by
            // back or an outside tap, and its confirm button carries the only listener attached
            // here.
            if (tipDialog == null) {
                tipView = View.inflate(this, com.selrelia.me.member.R.layout.dialog_tip, null);
                tipView.findViewById(com.selrelia.me.member.R.id.dialog_iv_confirm)
                        .setOnClickListener(new ActivityClickListener(this, (byte) 1));
                tipDialog = new Dialog(this);
                tipDialog.setContentView(tipView);
                tipDialog.setCancelable(false);
                Window w = tipDialog.getWindow();
                w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            ((TextView) tipView.findViewById(com.selrelia.me.member.R.id.dialog_tv_content)).setText(message);
            tipDialog.show();
            return;
        }

        // A missing DEVICE_ID extra reads as 0, which fails the check below with a toast and no
        // navigation.
        long deviceId = getIntent().getLongExtra("DEVICE_ID", 0L);
        Logger.log("goToControl deviceId=" + deviceId
                + ", deviceSn=" + getIntent().getStringExtra("DEVICE_NAME"));
        if (deviceId <= 0) {
            Toast.makeText(this, com.selrelia.me.member.R.string.unknown_device, Toast.LENGTH_SHORT).show();
            return;
        }

        // Defaults to -1 when the extra is absent and is forwarded as read.
        int isBindBluetooth = getIntent().getIntExtra("is_bind_bluetooth", -1);
        Intent intent = new Intent(this, TrainingControlActivity.class);
        intent.putExtra("todevice", getIntent().getStringExtra("todevice"));
        intent.putExtra("DEVICE_NAME", getIntent().getStringExtra("DEVICE_NAME"));
        intent.putExtra("DEVICE_ID", deviceId);
        intent.putExtra("LIMIT_MAX_INTENSITY", getIntent().getBooleanExtra("LIMIT_MAX_INTENSITY", false));
        intent.putExtra("MODE_PARAMETERS", modeParameters);
        intent.putExtra("Mode", modeIndex);
        intent.putExtra("is_bind_bluetooth", isBindBluetooth);
        // The history extra is added only when a history entry drove this start.
        if (selectedHistory != null) {
            intent.putExtra("trainingHistory", selectedHistory);
        }
        startActivity(intent);
    }

    /**
     * Inflates the layout, checks that every required child exists, builds the binding and then
     * sets up toolbar, tabs, history list, mode state, network request and device commands, in
     * that order.
     */
    @Override
    public final void initViews() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View root = layoutInflater.inflate(com.selrelia.me.member.R.layout.activity_control_set, null, false);

        // Each required child view is looked up in turn; the first missing one is reported below.
        int missingId;
        // The block ends in return on success, so Errors.fail below is reached only through a
        // break, with missingId naming the view that was not found.
        lookup:
        {
            missingId = com.selrelia.me.member.R.id.btn_confirm;
            // btn_confirm is only checked for presence; it is not passed into the binding.
            if ((Button) ViewLookup.findChildViewById(root, missingId) == null) break lookup;
            missingId = com.selrelia.me.member.R.id.btn_iv_cardio;
            ImageView btnIvCardio = (ImageView) ViewLookup.findChildViewById(root, missingId);
            if (btnIvCardio == null) break lookup;
            missingId = com.selrelia.me.member.R.id.btn_iv_fat_burn;
            ImageView btnIvFatBurn = (ImageView) ViewLookup.findChildViewById(root, missingId);
            if (btnIvFatBurn == null) break lookup;
            missingId = com.selrelia.me.member.R.id.btn_iv_professional;
            ImageView btnIvProfessional = (ImageView) ViewLookup.findChildViewById(root, missingId);
            if (btnIvProfessional == null) break lookup;
            missingId = com.selrelia.me.member.R.id.btn_iv_relax;
            ImageView btnIvRelax = (ImageView) ViewLookup.findChildViewById(root, missingId);
            if (btnIvRelax == null) break lookup;
            missingId = com.selrelia.me.member.R.id.btn_iv_strength;
            ImageView btnIvStrength = (ImageView) ViewLookup.findChildViewById(root, missingId);
            if (btnIvStrength == null) break lookup;
            missingId = com.selrelia.me.member.R.id.btn_iv_vip;
            ImageView btnIvVip = (ImageView) ViewLookup.findChildViewById(root, missingId);
            if (btnIvVip == null) break lookup;
            missingId = com.selrelia.me.member.R.id.history_content;
            FrameLayout historyContent = (FrameLayout) ViewLookup.findChildViewById(root, missingId);
            if (historyContent == null) break lookup;
            missingId = com.selrelia.me.member.R.id.include;
            View includeView = ViewLookup.findChildViewById(root, missingId);
            if (includeView == null) break lookup;
            // The included view is wrapped so its backIcon and titleView can be set up after the
            // binding exists.
            ToolbarBinding includeToolbar = ToolbarBinding.bind(includeView);
            missingId = com.selrelia.me.member.R.id.iv_chevron_cardio;
            ImageView ivChevronCardio = (ImageView) ViewLookup.findChildViewById(root, missingId);
            if (ivChevronCardio == null) break lookup;
            missingId = com.selrelia.me.member.R.id.iv_chevron_fat_burn;
            ImageView ivChevronFatBurn = (ImageView) ViewLookup.findChildViewById(root, missingId);
            if (ivChevronFatBurn == null) break lookup;
            missingId = com.selrelia.me.member.R.id.iv_chevron_professional;
            ImageView ivChevronProfessional = (ImageView) ViewLookup.findChildViewById(root, missingId);
            if (ivChevronProfessional == null) break lookup;
            missingId = com.selrelia.me.member.R.id.iv_chevron_relax;
            ImageView ivChevronRelax = (ImageView) ViewLookup.findChildViewById(root, missingId);
            if (ivChevronRelax == null) break lookup;
            missingId = com.selrelia.me.member.R.id.iv_chevron_strength;
            ImageView ivChevronStrength = (ImageView) ViewLookup.findChildViewById(root, missingId);
            if (ivChevronStrength == null) break lookup;
            missingId = com.selrelia.me.member.R.id.iv_chevron_vip;
            ImageView ivChevronVip = (ImageView) ViewLookup.findChildViewById(root, missingId);
            if (ivChevronVip == null) break lookup;
            missingId = com.selrelia.me.member.R.id.no_history;
            TextView noHistory = (TextView) ViewLookup.findChildViewById(root, missingId);
            if (noHistory == null) break lookup;
            missingId = com.selrelia.me.member.R.id.pauseWidth;
            ControlSetCustomButton pauseWidth = (ControlSetCustomButton) ViewLookup.findChildViewById(root, missingId);
            if (pauseWidth == null) break lookup;
            missingId = com.selrelia.me.member.R.id.pulseNege;
            ControlSetCustomButton pulseNege = (ControlSetCustomButton) ViewLookup.findChildViewById(root, missingId);
            if (pulseNege == null) break lookup;
            missingId = com.selrelia.me.member.R.id.pulsePause;
            ControlSetCustomButton pulsePause = (ControlSetCustomButton) ViewLookup.findChildViewById(root, missingId);
            if (pulsePause == null) break lookup;
            missingId = com.selrelia.me.member.R.id.pulsePose;
            ControlSetCustomButton pulsePose = (ControlSetCustomButton) ViewLookup.findChildViewById(root, missingId);
            if (pulsePose == null) break lookup;
            missingId = com.selrelia.me.member.R.id.pulseTime;
            ControlSetCustomButton pulseTime = (ControlSetCustomButton) ViewLookup.findChildViewById(root, missingId);
            if (pulseTime == null) break lookup;
            missingId = com.selrelia.me.member.R.id.setFrequency;
            ControlSetCustomButton setFrequency = (ControlSetCustomButton) ViewLookup.findChildViewById(root, missingId);
            if (setFrequency == null) break lookup;
            missingId = com.selrelia.me.member.R.id.tab_history;
            TextView tabHistory = (TextView) ViewLookup.findChildViewById(root, missingId);
            if (tabHistory == null) break lookup;
            missingId = com.selrelia.me.member.R.id.tab_training_mode;
            TextView tabTrainingMode = (TextView) ViewLookup.findChildViewById(root, missingId);
            if (tabTrainingMode == null) break lookup;
            missingId = com.selrelia.me.member.R.id.training_mode_content;
            LinearLayout trainingModeContent = (LinearLayout) ViewLookup.findChildViewById(root, missingId);
            if (trainingModeContent == null) break lookup;
            missingId = com.selrelia.me.member.R.id.training_mode_history;
            PhilListView trainingModeHistory = (PhilListView) ViewLookup.findChildViewById(root, missingId);
            if (trainingModeHistory == null) break lookup;
            missingId = com.selrelia.me.member.R.id.trainingTime;
            ControlSetCustomButton trainingTime = (ControlSetCustomButton) ViewLookup.findChildViewById(root, missingId);
            if (trainingTime == null) break lookup;
            missingId = com.selrelia.me.member.R.id.tv_cardio;
            TextView tvCardio = (TextView) ViewLookup.findChildViewById(root, missingId);
            if (tvCardio == null) break lookup;
            missingId = com.selrelia.me.member.R.id.tv_fat_burn;
            TextView tvFatBurn = (TextView) ViewLookup.findChildViewById(root, missingId);
            if (tvFatBurn == null) break lookup;
            missingId = com.selrelia.me.member.R.id.tv_professional;
            TextView tvProfessional = (TextView) ViewLookup.findChildViewById(root, missingId);
            if (tvProfessional == null) break lookup;
            missingId = com.selrelia.me.member.R.id.tv_relax;
            TextView tvRelax = (TextView) ViewLookup.findChildViewById(root, missingId);
            if (tvRelax == null) break lookup;
            missingId = com.selrelia.me.member.R.id.tv_strength;
            TextView tvStrength = (TextView) ViewLookup.findChildViewById(root, missingId);
            if (tvStrength == null) break lookup;
            missingId = com.selrelia.me.member.R.id.tv_vip;
            TextView tvVip = (TextView) ViewLookup.findChildViewById(root, missingId);
            if (tvVip == null) break lookup;

            // The layout root is cast to LinearLayout, so a root of another type throws
            // ClassCastException here.
            LinearLayout rootLayout = (LinearLayout) root;
            binding = new ControlSetBinding(rootLayout, btnIvCardio, btnIvFatBurn, btnIvProfessional,
                    btnIvRelax, btnIvStrength, btnIvVip, historyContent, includeToolbar,
                    ivChevronCardio, ivChevronFatBurn, ivChevronProfessional, ivChevronRelax,
                    ivChevronStrength, ivChevronVip, noHistory, pauseWidth, pulseNege, pulsePause,
                    pulsePose, pulseTime, setFrequency, tabHistory, tabTrainingMode,
                    trainingModeContent, trainingModeHistory, trainingTime, tvCardio, tvFatBurn,
                    tvProfessional, tvRelax, tvStrength, tvVip);
            // The content view is set before insets are applied to binding.root.
            setContentView(rootLayout);
            CertificateValidator.applyWindowInsets(this, binding.root);

            ((ImageView) binding.includeToolbar.backIcon).setImageResource(com.selrelia.me.member.R.drawable.ic_back_arrow);
            ((ImageView) binding.includeToolbar.backIcon).setVisibility(View.VISIBLE);
            ((ImageView) binding.includeToolbar.backIcon).setOnClickListener(new ActivityClickListener(this, (byte) 0));
            ((TextView) binding.includeToolbar.titleView).setText(com.selrelia.me.member.R.string.title_select_training_mode);
            ((TextView) binding.includeToolbar.titleView).setTextColor(getColor(com.selrelia.me.member.R.color.selrelia_gray_360));
            ((TextView) binding.includeToolbar.titleView).setVisibility(View.VISIBLE);

            binding.tabTrainingMode.setOnClickListener(new ActivityClickListener(this, (byte) 2));
            binding.tabHistory.setOnClickListener(new ActivityClickListener(this, (byte) 3));

            // The adapter gets the same historyList instance and this activity as context;
            // pull-to-refresh on the list goes to a ControlSetCallback.
            historyList = new ArrayList();
            HistoryAdapter adapter = new HistoryAdapter();
            adapter.items = historyList;
            adapter.context = this;
            historyAdapter = adapter;
            adapter.callback = new PayloadReaderFactory(this, (byte) 11);
            binding.trainingModeHistory.setAdapter(adapter);
            binding.trainingModeHistory.setOnPullToRefreshListener(new ControlSetCallback(this, (byte) 3));

            // Restores the last chosen mode, falling back to 1 when nothing was saved.
            SharedPreferences settings = getSharedPreferences("userdata", Context.MODE_PRIVATE);
            modeIndex = settings.getInt("modeIndex", 1);
            long deviceId = getIntent().getLongExtra("DEVICE_ID", 0L);

            // Starts from the TrainingModes defaults rather than getModeParameters; it must be
            // assigned before showModeSelection, which reads it.
            modeParameters = TrainingModes.settingsForMode(modeIndex);
            showModeSelection(modeIndex);
            showTrainingModeTab();

            // Drop the cached mode list before reloading it.
            MemberApiLegacyFacade.invalidateModeCache();

            // The mode list for this device is fetched on the computation scheduler and delivered
            // on the main thread, with errors going to the TaggedHandler.
            MemberApiLegacyFacade.modeList(this,
                            AppSession.getInstance().token, deviceId)
                    .subscribeOn(BackgroundSchedulers.COMPUTATION)
                    .observeOn(MainThreadScheduler.mainThread())
                    .subscribe(new ControlSetCallback(this, (byte) 0), new TaggedHandler((byte) 18));

            // Read again in onResume, so both paths see the same extra.
            remainingTime = getIntent().getIntExtra("remaining_time", -1);

            // Takes the first registered BLE device whose address equals the "todevice" extra; if
            // none matches, device stays null when the commands are built.
            String mac = getIntent().getStringExtra("todevice");
            BleDevice device = null;
            DeviceRegistry.getInstance();
            for (Object bleObj : DeviceRegistry.getDevices()) {
                BleDevice d = (BleDevice) bleObj;
                if (mac.equals(d.getBleAddress())) {
                    device = d;
                    break;
                }
            }
            // Three commands for the same device are queued in the order of tags 1, 0, 2.
            DeviceRegistry.getInstance().enqueue(new DeviceCommand(device, (byte) 1));
            DeviceRegistry.getInstance().enqueue(new DeviceCommand(device, (byte) 0));
            DeviceRegistry.getInstance().enqueue(new DeviceCommand(device, (byte) 2));
            return;
        }
        // Reports the full resource name of the first missing view, as looked up from its id.
        Errors.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    /**
     * finish does not stop this method, so remainingTime is still re-read from the intent when the
     * session flag is false.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (!TrainingModes.sessionValid) {
            finish();
        }
        remainingTime = getIntent().getIntExtra("remaining_time", -1);
    }

    /**
     * Ends the screen on restart when the session flag is false, the same check onResume makes.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        if (!TrainingModes.sessionValid) {
            finish();
        }
    }

    /**
     * Hands the back tap to the activity's back dispatcher rather than finishing directly.
     */
    public void onBackClick(View v) { getBackDispatcher().dispatchBack(); }

    /**
     * A tap on the already selected mode does nothing; otherwise all six labels, icons and
     * chevrons are reset before the tapped one is found by view id.
     */
    public void modeSelected(View v) {
        if (!v.isSelected()) {
            int gray = getColor(com.selrelia.me.member.R.color.selrelia_gray_340);
            binding.tvStrength.setTextColor(gray);
            binding.tvCardio.setTextColor(gray);
            binding.tvFatBurn.setTextColor(gray);
            binding.tvProfessional.setTextColor(gray);
            binding.tvRelax.setTextColor(gray);
            binding.tvVip.setTextColor(gray);
            binding.btnIvFatBurn.setSelected(false);
            binding.btnIvCardio.setSelected(false);
            binding.btnIvStrength.setSelected(false);
            binding.btnIvRelax.setSelected(false);
            binding.btnIvProfessional.setSelected(false);
            binding.btnIvVip.setSelected(false);
            binding.ivChevronFatBurn.setVisibility(View.INVISIBLE);
            binding.ivChevronCardio.setVisibility(View.INVISIBLE);
            binding.ivChevronStrength.setVisibility(View.INVISIBLE);
            binding.ivChevronRelax.setVisibility(View.INVISIBLE);
            binding.ivChevronProfessional.setVisibility(View.INVISIBLE);
            binding.ivChevronVip.setVisibility(View.INVISIBLE);

            int id = v.getId();
            // An id that is not one of the six buttons returns here, after every mode has already
            // been cleared.
            if (id == com.selrelia.me.member.R.id.btn_iv_fat_burn) { modeIndex = 1; }
            else if (id == com.selrelia.me.member.R.id.btn_iv_cardio) { modeIndex = 2; }
            else if (id == com.selrelia.me.member.R.id.btn_iv_strength) { modeIndex = 3; }
            else if (id == com.selrelia.me.member.R.id.btn_iv_relax) { modeIndex = 4; }
            else if (id == com.selrelia.me.member.R.id.btn_iv_professional) { modeIndex = 5; }
            else if (id == com.selrelia.me.member.R.id.btn_iv_vip) { modeIndex = 6; }
            else { return; }

            // modeParameters is loaded before showModeSelection because that method reads it to
            // fill the buttons.
            showTrainingModeTab();
            modeParameters = getModeParameters(modeIndex);
            showModeSelection(modeIndex);

            // commit writes synchronously, so the new index is stored before this method returns
            // and initViews can restore it on the next launch.
            SharedPreferences.Editor editor = getSharedPreferences("userdata", Context.MODE_PRIVATE).edit();
            editor.putInt("modeIndex", modeIndex);
            editor.commit();
        }
    }

    /**
     * Reads the seven button values into modeParameters and then always calls goToTraining, even
     * if reading failed.
     */
    public void goToControl(View v) {
        try {
            // Parsing stops at the first failure, so fields before it hold the new values and
            // fields after it keep their old ones.
            modeParameters.pulseTime = Integer.parseInt(binding.pulseTime.getValueString());
            modeParameters.pauseTime = Integer.parseInt(binding.pulsePause.getValueString());
            modeParameters.trainingTime = Integer.parseInt(binding.trainingTime.getValueString());
            modeParameters.frequency = Integer.parseInt(binding.setFrequency.getValueString());
            modeParameters.pulseWidth = Integer.parseInt(binding.pauseWidth.getValueString());
            modeParameters.rampUp = Integer.parseInt(binding.pulsePose.getValueString());
            modeParameters.rampDown = Integer.parseInt(binding.pulseNege.getValueString());
        } catch (Exception e) {
            // The error is logged only when it has a message; either way the method continues to
            // goToTraining.
            String msg = e.getMessage();
            if (msg != null) {
                Logger.log(1, "saveMode", msg);
            }
        }
        Logger.log("remainingTime:  " + remainingTime);
        goToTraining(null);
    }
}
