package unnamed;

/** A text track as the selector sees it: its format, support and the key of the chosen text. */
public final class ChildTask {
    public final int rendererIndex;
    public final TrackGroup group;
    public final int trackIndex;
    public final Format format;
    public final TrackList parameters;
    public final int support;
    public final String selectedKey;

    public ChildTask(int rendererIndex, TrackGroup group, int trackIndex, TrackList parameters, int support, String selectedKey) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.format = group.formats[trackIndex];
        this.parameters = parameters;
        this.support = support;
        this.selectedKey = selectedKey;
    }
}
