package unnamed;

/** Whether a value is written by its declared or its runtime type. */
public enum TypingMode {
}
