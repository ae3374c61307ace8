package unnamed;

import java.util.List;

/** The fields of a track format, set one by one before {@link TrackFormat} is built. */
public final class FormatBuilder {
    public String id;
    public String sampleMimeType;
    public String codecs;
    public int width = -1;
    public int height = -1;
    public VideoColorInfo colorInfo;
    public float pixelWidthHeightRatio = 1.0f;
    public int maxNumReorderSamples = -1;
    public List initializationData;
    public int sampleRate = -1;
    public int channelCount = -1;
    public Metadata metadata;
}
