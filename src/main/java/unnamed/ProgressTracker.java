package unnamed;

/** Counts play time; after five minutes it asks the player to refresh (FontLoadTask kind 6). */
public final class ProgressTracker {
    public long elapsedMs;
    public final Holder playerHolder;

    public ProgressTracker(PlayerState state) {
        this.playerHolder = new Holder(state);
    }

    /** The player whose state is refreshed. */
    public static final class Holder {
        public final Object state;

        public Holder(Object state) {
            this.state = state;
        }
    }
}
