package unnamed;

/** Viewport limits for video track selection, which may swap when the device can rotate. */
public final class TrackList {
    public final int maxWidth;
    public final int maxHeight;
    public final boolean allowRotation;

    public TrackList(int maxWidth, int maxHeight, boolean allowRotation) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.allowRotation = allowRotation;
    }
}
