package unnamed;

/**
 * The function a value converter is made from.
 */
public interface ConverterSource {
    Object apply(Object value);
}
