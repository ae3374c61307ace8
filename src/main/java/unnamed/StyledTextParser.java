package unnamed;

/**
 * The parser of 3GPP timed-text samples, with the style its cues are given.
 */
public final class StyledTextParser implements TextParser {
    public final TextStyle style;

    public StyledTextParser(TextStyle style) {
        this.style = style;
    }
}
