package unnamed;

/** Token kinds that the scalar readers test for. */
public enum dr0 {
    VALUE_EMBEDDED_OBJECT,
    VALUE_NUMBER_FLOAT
}
