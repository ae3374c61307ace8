package unnamed;

/** What a codec is opened for: the track's format. */
public final class TrackRequest {
    public final Object format;

    public TrackRequest(Object format) {
        this.format = format;
    }
}
