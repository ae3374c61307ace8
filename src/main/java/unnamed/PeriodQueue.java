package unnamed;

/** The player's queue of media periods, reporting to its analytics. */
public final class PeriodQueue {
    public final PlaybackAnalytics analytics;

    public PeriodQueue(PlaybackAnalytics analytics) {
        this.analytics = analytics;
    }
}
