package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A Vorbis comment header: the vendor and its "KEY=value" comments. */
public final class VorbisUtil {
    public final String vendor;
    public final String[] comments;

    public VorbisUtil(String vendor, String[] comments) {
        this.vendor = vendor;
        this.comments = comments;
    }

    /**
     * Reads a comment header from the position. Lengths are 32-bit little-endian. With
     * hasMetadataHeader it starts with type 3 and "vorbis"; with hasFramingBit it ends with a set
     * framing bit.
     */
    public static VorbisUtil readVorbisCommentHeader(ByteWrapper data, boolean hasMetadataHeader, boolean hasFramingBit) throws ConfigException {
        if (hasMetadataHeader) {
            if (data.readUnsignedByte() != 3 || !"vorbis".equals(data.readString(6))) {
                throw ConfigException.forMalformedContainer(null, "expected a Vorbis comment header");
            }
        }
        String vendor = data.readString((int) data.readLittleEndianUnsignedInt());
        String[] comments = new String[(int) data.readLittleEndianUnsignedInt()];
        for (int i = 0; i < comments.length; i++) {
            comments[i] = data.readString((int) data.readLittleEndianUnsignedInt());
        }
        if (hasFramingBit && (data.readUnsignedByte() & 1) == 0) {
            throw ConfigException.forMalformedContainer(null, "framing bit expected to be set");
        }
        return new VorbisUtil(vendor, comments);
    }

    /** The comments that have a key, as metadata; null when there are none. */
    public static Metadata parseVorbisComments(List comments) {
        List<Object> entries = new ArrayList<>();
        for (Object comment : comments) {
            if (((String) comment).indexOf('=') > 0) {
                entries.add(comment);
            }
        }
        return entries.isEmpty() ? null : new Metadata(new EntryList(entries.toArray()));
    }
}
