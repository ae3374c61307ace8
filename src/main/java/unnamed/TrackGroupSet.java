package unnamed;

/** The track selection's name for a {@link TrackGroup}. */
public final class TrackGroupSet extends TrackGroup {
    public TrackGroupSet(Format... formats) {
        super(formats);
    }
}
