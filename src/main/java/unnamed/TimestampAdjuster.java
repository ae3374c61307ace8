package unnamed;

/**
 * Turns 90 kHz stream timestamps into microseconds that start at a chosen first sample time. The
 * 33-bit timestamps wrap about every 26.5 hours, so each one is placed next to the last one seen.
 */
public final class TimestampAdjuster {
    public static final long TIME_UNSET = -9223372036854775807L;
    private static final long WRAP = 1L << 33;

    public long firstSampleTimestampUs;
    /** Added to every time; TIME_UNSET until the first timestamp arrives. */
    public long offsetUs;
    public long lastUnadjustedTimestampUs;

    public TimestampAdjuster(long firstSampleTimestampUs) {
        reset(firstSampleTimestampUs);
    }

    public synchronized void reset(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
        this.offsetUs = TIME_UNSET;
        this.lastUnadjustedTimestampUs = TIME_UNSET;
    }

    public synchronized long getFirstSampleTimestampUs() {
        return firstSampleTimestampUs;
    }

    /** Adjusts a timestamp, taking the wrap that lies closest to the last timestamp. */
    public synchronized long adjustTimestamp(long pts) {
        if (pts == TIME_UNSET) {
            return TIME_UNSET;
        }
        if (lastUnadjustedTimestampUs != TIME_UNSET) {
            long lastPts = lastUnadjustedTimestampUs * 90L / 1000L;
            long wraps = (lastPts + WRAP / 2) / WRAP;
            long below = pts + WRAP * (wraps - 1);
            long above = pts + WRAP * wraps;
            pts = Math.abs(below - lastPts) < Math.abs(above - lastPts) ? below : above;
        }
        return adjustMicros(pts * 1000L / 90L);
    }

    /** Adjusts a timestamp known to come at or after the last one. */
    public synchronized long adjustLaterTimestamp(long pts) {
        if (pts == TIME_UNSET) {
            return TIME_UNSET;
        }
        if (lastUnadjustedTimestampUs != TIME_UNSET) {
            long lastPts = lastUnadjustedTimestampUs * 90L / 1000L;
            long candidate = pts + WRAP * (lastPts / WRAP);
            pts = candidate < lastPts ? candidate + WRAP : candidate;
        }
        return adjustMicros(pts * 1000L / 90L);
    }

    /** Adjusts a time already in microseconds. */
    public synchronized long adjustSampleTimestamp(long timeUs) {
        return timeUs == TIME_UNSET ? TIME_UNSET : adjustMicros(timeUs);
    }

    private long adjustMicros(long timeUs) {
        if (offsetUs == TIME_UNSET) {
            offsetUs = firstSampleTimestampUs - timeUs;
        }
        lastUnadjustedTimestampUs = timeUs;
        return timeUs + offsetUs;
    }
}
