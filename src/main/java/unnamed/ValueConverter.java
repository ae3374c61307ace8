package unnamed;

/** Turns one value into another. */
public interface ValueConverter {
    Object apply(Object value);

    /** A converter that hands each value to source. */
    static ValueConverter from(ConverterSource source) {
        return source::apply;
    }
}
