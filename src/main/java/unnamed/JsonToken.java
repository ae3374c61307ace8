package unnamed;

/** Token kinds that the scalar readers test for. */
public enum JsonToken {
    VALUE_EMBEDDED_OBJECT,
    VALUE_NUMBER_FLOAT
}
