package unnamed;

/** A player as the analytics code sees it. */
public interface PlayerHandle {
    boolean getPlayWhenReady();
}
