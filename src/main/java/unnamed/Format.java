package unnamed;

/** A media track's format: its MIME type and, for video, its size (-1 when unknown). */
public final class Format {
    public final String mimeType;
    public final int width;
    public final int height;

    public Format(String mimeType, int width, int height) {
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
    }
}
