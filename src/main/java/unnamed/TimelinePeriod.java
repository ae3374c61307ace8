package unnamed;

/** One period of the timeline: the media it plays and its duration. */
public final class TimelinePeriod {
    public final Object uid;
    public final long durationMs;

    public TimelinePeriod(Object uid, long durationMs) {
        this.uid = uid;
        this.durationMs = durationMs;
    }
}
