package unnamed;

/** On/off options of a parser. */
public enum StreamReadFeature {
    USE_FAST_DOUBLE_PARSER
}
