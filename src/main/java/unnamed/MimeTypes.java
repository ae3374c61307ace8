package unnamed;

import java.util.Locale;

/** MIME type helpers of the media code. */
public final class MimeTypes {
    public static final int TRACK_TYPE_UNKNOWN = -1;
    public static final int TRACK_TYPE_AUDIO = 1;
    public static final int TRACK_TYPE_VIDEO = 2;
    public static final int TRACK_TYPE_TEXT = 3;
    public static final int TRACK_TYPE_IMAGE = 4;

    /** The track type of a MIME type by its top-level type (audio, video, text, image). */
    public static int getTrackType(String mimeType) {
        if (mimeType == null) return TRACK_TYPE_UNKNOWN;
        String type = normalizeMimeType(mimeType);
        if (type.startsWith("audio/")) return TRACK_TYPE_AUDIO;
        if (type.startsWith("video/")) return TRACK_TYPE_VIDEO;
        if (type.startsWith("text/") || type.startsWith("application/x-subrip") || type.equals("application/ttml+xml")) return TRACK_TYPE_TEXT;
        if (type.startsWith("image/")) return TRACK_TYPE_IMAGE;
        return TRACK_TYPE_UNKNOWN;
    }

    /** Lower case, with the legacy spellings of a few types mapped to their standard names. */
    public static String normalizeMimeType(String mimeType) {
        String type = mimeType.trim().toLowerCase(Locale.ROOT);
        switch (type) {
            case "audio/x-flac":
                return "audio/flac";
            case "audio/mp3":
                return "audio/mpeg";
            case "audio/x-wav":
                return "audio/wav";
            default:
                return type;
        }
    }
}
