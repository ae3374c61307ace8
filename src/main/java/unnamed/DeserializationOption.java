package unnamed;

/** On/off options for reading JSON; each has its own bit in DeserializationSettings.featureFlags. */
public enum DeserializationOption {
    FAIL_ON_UNKNOWN_PROPERTIES(true),
    USE_BIG_DECIMAL_FOR_FLOATS(false);

    public final boolean enabledByDefault;
    public final int mask;

    DeserializationOption(boolean enabledByDefault) {
        this.enabledByDefault = enabledByDefault;
        this.mask = 1 << ordinal();
    }
}
