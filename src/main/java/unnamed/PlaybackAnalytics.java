package unnamed;

/** Collects a player's playback events for analytics. */
public final class PlaybackAnalytics {
    public final PeriodQueueTracker queueTracker = new PeriodQueueTracker();
    public PlayerHandle player;
}
