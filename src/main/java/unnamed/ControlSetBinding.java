/*
 * Holds the views of the control-set screen, all set once by the constructor; every field is
 * final. Each of the six training modes (Cardio, FatBurn, Professional, Relax, Strength, Vip) has
 * an image button, a chevron and a text label. Two tabs, tabTrainingMode and tabHistory, sit
 * beside the trainingModeContent and historyContent containers. Seven ControlSetCustomButton
 * fields hold the stepped parameter controls.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dev.selrelia.mobile.android.ui.view.ControlSetCustomButton;
import dev.selrelia.mobile.android.ui.view.PhilListView;

/** Views of activity_control_set. */
public final class ControlSetBinding {
    public final LinearLayout root;
    /**
     * One image per mode, in the order Cardio, FatBurn, Professional, Relax, Strength, Vip; the
     * chevron and label fields below keep the same order.
     */
    public final ImageView btnIvCardio, btnIvFatBurn, btnIvProfessional, btnIvRelax, btnIvStrength, btnIvVip;
    public final FrameLayout historyContent;
    /**
     * The included toolbar's own binding rather than a single view, so its views are reached
     * through it.
     */
    public final ToolbarBinding includeToolbar;
    public final ImageView ivChevronCardio, ivChevronFatBurn, ivChevronProfessional, ivChevronRelax, ivChevronStrength, ivChevronVip;
    /**
     * ControlSetCallback makes this VISIBLE when the history list is empty and GONE once records
     * are present.
     */
    public final TextView noHistory;
    /**
     * Each of these is a ControlSetCustomButton, whose value steps up or down by its step on the
     * side clicks (see ControlClickListener).
     */
    public final ControlSetCustomButton pauseWidth, pulseNege, pulsePause, pulsePose, pulseTime, setFrequency;
    public final TextView tabHistory, tabTrainingMode;
    public final LinearLayout trainingModeContent;
    /**
     * The training-history list, typed as the app's PhilListView.
     */
    public final PhilListView trainingModeHistory;
    public final ControlSetCustomButton trainingTime;
    public final TextView tvCardio, tvFatBurn, tvProfessional, tvRelax, tvStrength, tvVip;

    /**
     * The arguments follow the field declaration order and end with the six mode labels. Many
     * neighbours share a type, so a swapped pair still compiles but wires the wrong view.
     */
    public ControlSetBinding(LinearLayout root, ImageView btnIvCardio, ImageView btnIvFatBurn, ImageView btnIvProfessional,
            ImageView btnIvRelax, ImageView btnIvStrength, ImageView btnIvVip, FrameLayout historyContent,
            ToolbarBinding includeToolbar, ImageView ivChevronCardio, ImageView ivChevronFatBurn,
            ImageView ivChevronProfessional, ImageView ivChevronRelax, ImageView ivChevronStrength, ImageView ivChevronVip,
            TextView noHistory, ControlSetCustomButton pauseWidth, ControlSetCustomButton pulseNege,
            ControlSetCustomButton pulsePause, ControlSetCustomButton pulsePose, ControlSetCustomButton pulseTime,
            ControlSetCustomButton setFrequency, TextView tabHistory, TextView tabTrainingMode,
            LinearLayout trainingModeContent, PhilListView trainingModeHistory, ControlSetCustomButton trainingTime,
            TextView tvCardio, TextView tvFatBurn, TextView tvProfessional, TextView tvRelax, TextView tvStrength, TextView tvVip) {
        this.root = root;
        this.btnIvCardio = btnIvCardio;
        this.btnIvFatBurn = btnIvFatBurn;
        this.btnIvProfessional = btnIvProfessional;
        this.btnIvRelax = btnIvRelax;
        this.btnIvStrength = btnIvStrength;
        this.btnIvVip = btnIvVip;
        this.historyContent = historyContent;
        this.includeToolbar = includeToolbar;
        this.ivChevronCardio = ivChevronCardio;
        this.ivChevronFatBurn = ivChevronFatBurn;
        this.ivChevronProfessional = ivChevronProfessional;
        this.ivChevronRelax = ivChevronRelax;
        this.ivChevronStrength = ivChevronStrength;
        this.ivChevronVip = ivChevronVip;
        this.noHistory = noHistory;
        this.pauseWidth = pauseWidth;
        this.pulseNege = pulseNege;
        this.pulsePause = pulsePause;
        this.pulsePose = pulsePose;
        this.pulseTime = pulseTime;
        this.setFrequency = setFrequency;
        this.tabHistory = tabHistory;
        this.tabTrainingMode = tabTrainingMode;
        this.trainingModeContent = trainingModeContent;
        this.trainingModeHistory = trainingModeHistory;
        this.trainingTime = trainingTime;
        this.tvCardio = tvCardio;
        this.tvFatBurn = tvFatBurn;
        this.tvProfessional = tvProfessional;
        this.tvRelax = tvRelax;
        this.tvStrength = tvStrength;
        this.tvVip = tvVip;
    }
}
