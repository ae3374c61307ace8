package unnamed;

/** A video track as the selector sees it: its format, support and whether it suits the viewport. */
public final class TrackTask {
    public final int rendererIndex;
    public final TrackGroup group;
    public final int trackIndex;
    public final Format format;
    public final TrackList parameters;
    public final int support;
    public final int mixedSupport;
    public final boolean suitable;

    public TrackTask(int rendererIndex, TrackGroup group, int trackIndex, TrackList parameters, int support, int mixedSupport, boolean suitable) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.format = group.formats[trackIndex];
        this.parameters = parameters;
        this.support = support;
        this.mixedSupport = mixedSupport;
        this.suitable = suitable;
    }
}
