package unnamed;

import java.math.BigDecimal;

/** Writes a value as a JSON string: its toString(), or for BIG_DECIMAL its plain digits. */
public final class StringValueWriter extends ScalarWriter {
    public static final StringValueWriter DEFAULT = new StringValueWriter(Object.class);
    public static final StringValueWriter BIG_DECIMAL = new StringValueWriter(BigDecimal.class);

    public StringValueWriter(Class handledType) {
        super(handledType);
    }

    @Override
    public void serializeValue(Object value, OutputGenerator generator, WriterContext context) {
        generator.writeString(value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : value.toString());
    }
}
