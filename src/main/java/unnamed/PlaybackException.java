package unnamed;

/** A failure during playback, kept until the player can report it. */
public class PlaybackException extends RuntimeException {
    public PlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
