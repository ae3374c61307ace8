package unnamed;

/** A player's listener for its output surface and audio focus. */
public final class SurfaceListener {
    public final PlayerImpl player;

    public SurfaceListener(PlayerImpl player) {
        this.player = player;
    }
}
