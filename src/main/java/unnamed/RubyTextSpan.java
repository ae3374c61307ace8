package unnamed;

/** Ruby (small annotation) text over or under the spanned text; position 1 over, 2 under. */
public final class RubyTextSpan {
    public static final String KEY_TEXT = "text";
    public static final String KEY_POSITION = "position";

    public final String text;
    public final int position;

    public RubyTextSpan(String text, int position) {
        this.text = text;
        this.position = position;
    }
}
