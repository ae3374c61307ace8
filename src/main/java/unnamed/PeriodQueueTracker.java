package unnamed;

/** Which media periods are queued, playing, being read, and current for the player. */
public final class PeriodQueueTracker {
    public Object queue = new ImmutableSequence(java.util.Collections.emptyList());
    public Object playingPeriod;
    public MediaPeriodKey readingPeriod;
    public Object currentPlayerPeriod;
    public Object period;
    public Object timeline;

    /** The queued period the player is in: the playing one when queued, else the first, else none. */
    public static MediaPeriodKey findCurrentPlayerPeriod(PlayerHandle player, ImmutableSequence queue,
            MediaPeriodKey playingPeriod, TimelinePeriod period) {
        if (queue.items.isEmpty()) return null;
        if (playingPeriod != null && queue.items.contains(playingPeriod)) return playingPeriod;
        return (MediaPeriodKey) queue.items.get(0);
    }

    public void updateTimelines(Object currentTimeline) {
        timeline = currentTimeline;
        period = currentTimeline;
    }
}
