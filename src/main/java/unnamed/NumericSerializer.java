/*
 * Writes boxed numbers to an OutputGenerator, with kind choosing both the boxed type read and the
 * generator call: 0 float, 1 any Number as int, 2 short, 3 double, 4 int, and any other kind long.
 * createContextual keeps this writer unless the property's format overrides ask for the STRING
 * shape, in which case a string writer takes over. serializeWithType writes a type tag only for
 * non-finite doubles and, through the ScalarWriter base, for kinds other than 3 and 4.
 */
package unnamed;

import java.math.BigDecimal;

public final class NumericSerializer extends ScalarWriter implements ContextualWriter {
    public static final NumericSerializer FLOAT = new NumericSerializer((byte) 0);
    public static final NumericSerializer NUMBER = new NumericSerializer((byte) 1);
    public static final NumericSerializer SHORT = new NumericSerializer((byte) 2);
    public final byte kind;

    public NumericSerializer(Class cls, byte kind) {
        super(cls);
        this.kind = kind;
    }

    public NumericSerializer(byte kind) {
        // Only kinds 1 and 2 get their own class here; every other kind, including 3, 4 and above,
        // gets Float.class, so those kinds need the constructor that takes the class.
        super(kind == 1 ? Number.class : kind == 2 ? Short.class : Float.class);
        this.kind = kind;
    }

    @Override
    public final ValueWriter createContextual(WriterContext context, PropertyInfo property) {
        ScalarWriter writer = this;
        Class handled = writer.handledType;
        FormatSettings findFormatOverrides = WriterSupport.findFormat(context, property, handled);
        // A null override or any shape other than STRING keeps this writer; with STRING, a
        // BigDecimal handled type gets StringValueWriter.BIG_DECIMAL and every other type
        // StringValueWriter.DEFAULT.
        return (findFormatOverrides == null || findFormatOverrides.shape != FormatSettings.Shape.STRING) ? writer
                : handled == BigDecimal.class ? StringValueWriter.BIG_DECIMAL : StringValueWriter.DEFAULT;
    }

    @Override
    public final void serializeValue(Object obj, OutputGenerator generator, WriterContext context) {
        switch (this.kind) {
            case 0:
                generator.writeFloat(((Float) obj).floatValue());
                return;
            case 1:
                // intValue truncates non-integer numbers, so a Double 3.9 is written as 3 and a
                // Long beyond int range wraps.
                generator.writeInt(((Number) obj).intValue());
                return;
            case 2:
                generator.writeShort(((Short) obj).shortValue());
                return;
            case 3:
                generator.writeDouble(((Double) obj).doubleValue());
                return;
            case 4:
                generator.writeInt(((Integer) obj).intValue());
                return;
            default:
                generator.writeLong(((Long) obj).longValue());
                return;
        }
    }

    @Override
    public void serializeWithType(Object obj, OutputGenerator generator, WriterContext context, TypeTagWriter typeWriter) {
        byte b = this.kind;
        if (b == 3) {
            double doubleValue = ((Double) obj).doubleValue();
            // A finite double is written bare, exactly as serializeValue would write it, without
            // any type prefix or suffix.
            if (Double.isFinite(doubleValue)) {
                generator.writeDouble(((Double) obj).doubleValue());
                return;
            }
            // non-finite values are written with a type tag around them
            TypeTag tag = typeWriter.typeTag(JsonTokenType.VALUE_NUMBER_FLOAT, obj);
            TypeTag written = typeWriter.writePrefix(generator, tag);
            generator.writeDouble(((Double) obj).doubleValue());
            typeWriter.writeSuffix(generator, written);
        } else if (b != 4) {
            // Kinds 0, 1, 2 and 5 and above use ScalarWriter's typed path instead of the handling
            // here.
            super.serializeWithType(obj, generator, context, typeWriter);
        } else {
            // Kind 4 integers never get a type tag: they are written the same way as in untyped
            // output.
            serializeValue(obj, generator, context);
        }
    }
}
