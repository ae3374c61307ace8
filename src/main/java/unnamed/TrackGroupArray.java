package unnamed;

/** The track groups of a period. */
public final class TrackGroupArray {
    public final TrackGroupSet[] groups;

    public TrackGroupArray(TrackGroupSet... groups) {
        this.groups = groups;
    }
}
