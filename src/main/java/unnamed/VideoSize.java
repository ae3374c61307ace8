/*
 * An immutable video size with a pixel aspect ratio, compared by value. VideoRenderer starts its
 * videoSize at UNKNOWN.
 */
package unnamed;

/** Width and height of decoded video, with the shape of its pixels. */
public final class VideoSize {
    /**
     * Zero width and height with square pixels (ratio 1.0).
     */
    public static final VideoSize UNKNOWN = new VideoSize(0, 0, 1.0f);

    public final int width;
    public final int height;
    public final float pixelWidthHeightRatio;

    public VideoSize(int width, int height, float pixelWidthHeightRatio) {
        this.width = width;
        this.height = height;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof VideoSize)) {
            return false;
        }
        VideoSize other = (VideoSize) obj;
        // All three fields must match, with the ratio compared by float ==.
        return width == other.width && height == other.height && pixelWidthHeightRatio == other.pixelWidthHeightRatio;
    }

    @Override
    public int hashCode() {
        // Starts at 217 and folds in width, height and the ratio's float bits with multiplier 31.
        return ((217 + width) * 31 + height) * 31 + Float.floatToIntBits(pixelWidthHeightRatio);
    }
}
