package unnamed;

/** The shape a value is to be written in. */
public final class FormatSettings {
    public static final FormatSettings EMPTY = new FormatSettings(Shape.ANY);

    /** STRING has ordinal 8, which the serializers test for. */
    public enum Shape { ANY, NATURAL, SCALAR, ARRAY, OBJECT, NUMBER, NUMBER_FLOAT, NUMBER_INT, STRING }

    public final Shape shape;

    public FormatSettings(Shape shape) {
        this.shape = shape;
    }
}
