package unnamed;

/** The device's raw time-zone offset minus GMT+8's, in milliseconds (set by the splash). */
public final class TimeOffsetHolder {
    public static int timeOffset;

    private TimeOffsetHolder() {
    }
}
