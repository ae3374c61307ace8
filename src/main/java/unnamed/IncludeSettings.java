package unnamed;

/** Which property values are written; DEFAULT writes all. */
public final class IncludeSettings {
    public static final IncludeSettings DEFAULT = new IncludeSettings();
}
