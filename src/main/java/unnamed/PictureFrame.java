/*
 * Holds one embedded picture, such as cover art. fromPictureBlock reads its fields in order from a
 * picture block. Each text field and the picture data is preceded by its own 32-bit length.
 */
package unnamed;

/** A picture stored in a stream's metadata, such as cover art. */
public final class PictureFrame {
    public final int pictureType;
    public final String mimeType;
    public final String description;
    public final int width;
    public final int height;
    public final int depth;
    public final int colors;
    public final byte[] pictureData;

    public PictureFrame(int pictureType, String mimeType, String description, int width, int height, int depth, int colors, byte[] pictureData) {
        this.pictureType = pictureType;
        this.mimeType = mimeType;
        this.description = description;
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.colors = colors;
        this.pictureData = pictureData;
    }

    /** Reads a picture block body from the position: lengths and numbers are 32-bit big-endian. */
    public static PictureFrame fromPictureBlock(ByteWrapper block) {
        // Read in block order, since each length must be read before the bytes it counts.
        int pictureType = block.readInt();
        String mimeType = block.readString(block.readInt());
        String description = block.readString(block.readInt());
        int width = block.readInt();
        int height = block.readInt();
        int depth = block.readInt();
        int colors = block.readInt();
        // A length above the bytes left fails in readBytes rather than returning a short picture.
        byte[] pictureData = new byte[block.readInt()];
        block.readBytes(pictureData, 0, pictureData.length);
        return new PictureFrame(pictureType, mimeType, description, width, height, depth, colors, pictureData);
    }

    @Override
    public String toString() {
        // Leaves out the dimensions and the picture bytes.
        return "Picture: mimeType=" + mimeType + ", description=" + description;
    }
}
