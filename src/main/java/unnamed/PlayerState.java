package unnamed;

/** A player's renderer state: its event dispatcher, and the flag that asks for a refresh. */
public final class PlayerState {
    public final EventDispatcher eventDispatcher;
    public volatile boolean shouldRefresh;

    public PlayerState(EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}
