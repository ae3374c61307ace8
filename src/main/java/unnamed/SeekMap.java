package unnamed;

/** Maps a time in a stream to the byte position where reading should start for it. */
public interface SeekMap {
    /** The duration, or -9223372036854775807 when unknown. */
    long getDurationUs();

    long getPosition(long timeUs);
}
