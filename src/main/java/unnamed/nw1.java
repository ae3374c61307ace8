package unnamed;

/** On/off options of a parser. */
public enum nw1 {
    USE_FAST_DOUBLE_PARSER
}
