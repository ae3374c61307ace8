package unnamed;

/**
 * Only stores wrapped and adds no behaviour of its own.
 */
public final class TrackGroupWrapper implements TrackGroupAccess {
    public final TrackGroupSource wrapped;

    public TrackGroupWrapper(TrackGroupSource wrapped) {
        this.wrapped = wrapped;
    }
}
