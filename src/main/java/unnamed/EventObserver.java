package unnamed;

/** Listener of the ObjectHolder event bus. */
public interface EventObserver {
    void onEvent(int id, Object... args);
}
