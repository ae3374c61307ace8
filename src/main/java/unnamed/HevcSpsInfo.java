package unnamed;

/** What an HEVC sequence parameter set tells about the video. */
public final class HevcSpsInfo {
    /** Null when the SPS has none. */
    public HevcConfig profileTierLevel;
    public int width;
    public int height;
    public int colorSpace = -1;
    public int colorRange = -1;
    public int colorTransfer = -1;
    public int bitDepthLumaMinus8;
    public int bitDepthChromaMinus8;
    public float pixelWidthHeightRatio = 1.0f;
    public int maxNumReorderPics;
}
