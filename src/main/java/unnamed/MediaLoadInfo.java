package unnamed;

/** What was loaded for a media period: the data type, the track type and its format. */
public final class MediaLoadInfo {
    public final int dataType;
    public final int trackType;
    public final Format format;

    public MediaLoadInfo(int dataType, int trackType, Format format) {
        this.dataType = dataType;
        this.trackType = trackType;
        this.format = format;
    }
}
