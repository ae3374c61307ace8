/*
 * Holds one Matroska track's properties as plain mutable fields that a parser fills element by
 * element; nothing here reads or checks them, so any field never set keeps its initializer.
 */
package unnamed;

/** A Matroska track, filled in from its TrackEntry elements. -1 means unset. */
public final class TrackEntry {
    public int type = -1;
    public int number;
    public String codecId;
    public int width = -1;
    public int height = -1;
    public int channelCount = 1;
    public int audioBitDepth = -1;
    public int displayWidth = -1;
    public int displayHeight = -1;
    public int displayUnit;
    public int stereoMode = -1;
    public int projectionType = -1;
    public int defaultSampleDuration;
    public int blockAddIdType;
    public int maxBlockAdditionId;
    public int bitsPerChannel = -1;
    public int colorRange = -1;
    public int colorTransfer = -1;
    public int colorSpace = -1;
    /**
     * Unlike the -1 fields, channelCount starts at 1, flagDefault at true and these two luminance
     * limits at 1000 and 200, so a track lacking those elements still carries these values.
     */
    public int maxContentLuminance = 1000;
    public int maxFrameAverageLuminance = 200;
    public long codecDelay;
    public long seekPreRoll;
    public boolean flagDefault = true;
    public boolean flagForced;
    public boolean hasColorInfo;
    public byte[] dolbyVisionConfig;
    public byte[] sampleStrippedBytes;
    public byte[] codecPrivate;
    public byte[] projectionData;
    public CryptoData cryptoData;
    public TrackOutput output;
}
