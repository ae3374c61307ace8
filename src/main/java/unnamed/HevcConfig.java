package unnamed;

/** Profile, tier and level of an HEVC stream, as its SPS gives them. */
public final class HevcConfig {
    public int profileSpace;
    public boolean tierFlag;
    public int profileIdc;
    public int profileCompatibilityFlags;
    public int[] constraintBytes;
    public int levelIdc;
}
