package unnamed;

/** The speaker of the spanned text. */
public final class VoiceTagSpan {
    public static final String KEY_NAME = "name";

    public final String name;

    public VoiceTagSpan(String name) {
        this.name = name;
    }
}
