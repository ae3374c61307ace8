package unnamed;

/** Makes a subtitle parser. */
public interface ParserProvider {
    TextParser createParser();
}
