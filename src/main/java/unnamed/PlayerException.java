package unnamed;

/** A playback failure raised while the player handles a message. */
public class PlayerException extends PlaybackException {
    public PlayerException(String message, Throwable cause) {
        super(message, cause);
    }
}
