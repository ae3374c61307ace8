package unnamed;

/**
 * Kind 7: the style of parsed subtitles. Kind 13: a pending change of a track's format, with the
 * id of the playback session it belongs to.
 */
public final class TextStyle {
    public final byte kind;
    public final Format format;
    public final String sessionId;
    public final boolean reported;

    public TextStyle(byte kind) {
        this(null, null, kind, false);
    }

    public TextStyle(Format format, String sessionId, byte kind, boolean reported) {
        this.format = format;
        this.sessionId = sessionId;
        this.kind = kind;
        this.reported = reported;
    }
}
