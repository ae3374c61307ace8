package unnamed;

/** The built-in defaults of the six modes (1 fat burn, 2 cardio, 3 strength, 4 relax, 5 professional, 6 VIP). */
public final class TrainingModes {
    public static final ModeSettings DEFAULT_SETTINGS = new ModeSettings(4, 4, 20, 85, 350, 1, 1);
    private static final int[][] DEFAULTS = {
            {4, 4, 20, 85, 350, 1, 1},
            {6, 4, 20, 35, 300, 1, 1},
            {5, 5, 20, 75, 400, 1, 1},
            {10, 2, 15, 5, 250, 2, 2},
            {4, 4, 20, 80, 350, 1, 1},
            {4, 4, 20, 85, 350, 1, 1},
    };
    /** False once the login session has ended: the training screens then close. */
    public static volatile boolean sessionValid = true;

    /** A new copy of the mode's defaults (DEFAULT_SETTINGS' values for an unknown mode). */
    public static ModeSettings settingsForMode(int modeId) {
        if (modeId < 1 || modeId > DEFAULTS.length) {
            ModeSettings d = DEFAULT_SETTINGS;
            return new ModeSettings(d.pulseTime, d.pauseTime, d.trainingTime, d.frequency, d.pulseWidth, d.rampUp, d.rampDown);
        }
        int[] v = DEFAULTS[modeId - 1];
        return new ModeSettings(v[0], v[1], v[2], v[3], v[4], v[5], v[6]);
    }
}
