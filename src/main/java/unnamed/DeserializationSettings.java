package unnamed;

/** Immutable reading settings of a mapper: the DeserializationOption bits and the mapper-wide flags. */
public final class DeserializationSettings {
    public final long mapperFlags;
    public final int featureFlags;

    /** Every option at its default. */
    public DeserializationSettings() {
        int flags = 0;
        for (DeserializationOption option : DeserializationOption.values()) {
            if (option.enabledByDefault) {
                flags |= option.mask;
            }
        }
        this.mapperFlags = 0;
        this.featureFlags = flags;
    }

    /** A copy of src with the given flags. */
    public DeserializationSettings(DeserializationSettings src, long mapperFlags, int featureFlags) {
        this.mapperFlags = mapperFlags;
        this.featureFlags = featureFlags;
    }

    public boolean isEnabled(DeserializationOption option) {
        return (featureFlags & option.mask) != 0;
    }
}
