/*
 * Float tokens are returned at once, and primitive targets go to parseFloatPrimitive. Boxed
 * targets branch on the token id: integer coercion checks, string parsing with special values and
 * coercion checks, array unwrapping, and null. Other tokens go to the context's unexpected-token
 * handlers.
 */
package unnamed;

/**
 * Reads a {@link Float}, primitive or boxed, from the current token of the parser.
 */
public final class FloatDeserializer extends PrimitiveOrWrapperDeserializer
{
    public static final FloatDeserializer primitiveInstance = new FloatDeserializer(Float.TYPE, 0.0f);
    public static final FloatDeserializer wrapperInstance = new FloatDeserializer(Float.class, null);

    public FloatDeserializer(Class cls, Float value)
    {
        super(cls, 7, value, 0.0f);
    }

    @Override
    public final Object deserialize(JsonParser p, ScalarReadContext ctxt) {
        if (p.hasToken(JsonToken.VALUE_NUMBER_FLOAT)) {
            return p.getFloatValue();
        }
        if (primitive) {
            return parseFloatPrimitive(p, ctxt);
        }
        final Class valueType = valueClass;
        switch (p.currentTokenId()) {
        case 7:
        {
            // In this branch, coercion action 3 gives the null value, action 4 gives the empty
            // value, and any other action converts the number to a float.
            int action = StdDeserializer.checkIntToFloatCoercion(p, ctxt, valueType);
            if (action == 3) {
                return (Float) getNullValue(ctxt);
            }
            if (action == 4) {
                return (Float) emptyValue;
            }
            return p.getFloatValue();
        }
        case 6:
        {
            final String text = p.getText();
            // Text that checkFloatSpecialValue recognizes is returned before any coercion check.
            Float parsed = StdDeserializer.checkFloatSpecialValue(text);
            if (parsed != null) {
                return parsed;
            }
            int action = checkFromStringCoercion(ctxt, text);
            if (action == 3) {
                return (Float) getNullValue(ctxt);
            }
            if (action == 4) {
                return (Float) emptyValue;
            }
            // Trimming comes after the coercion check, so that check sees the raw text.
            final String value = text.trim();
            if (hasTextualNull(ctxt, value)) {
                return (Float) getNullValue(ctxt);
            }
            if (!NumberInput.looksLikeValidNumber(value)) {
                ctxt.handleWeirdStringValue(valueType, value, "not a valid `Float` value");
                throw null;
            }
            // The length is checked against the stream constraints before parsing, so an overlong
            // number fails there.
            p.streamReadConstraints().validateFPLength(value.length());
            try {
                return NumberInput.parseFloat(value,
                        p.isEnabled(StreamReadFeature.USE_FAST_DOUBLE_PARSER)
                        );
            } catch (IllegalArgumentException iae) {
                // A parse failure gets the same report as text that does not look like a number.
                ctxt.handleWeirdStringValue(valueType, value, "not a valid `Float` value");
                throw null;
            }
        }
        case 3:
            return (Float) deserializeFromArray(p, ctxt);
        case 11:
            return (Float) getNullValue(ctxt);
        case 8:
            return p.getFloatValue();
        case 1:
            ctxt.handleUnexpectedToken(valueType, p);
            throw null;
        default:
        }
        // Ids with no case end here and report against the deserializer's value type, while id 1
        // reports the raw value class.
        ctxt.handleUnexpectedToken(p, getValueType(ctxt));
        throw null;
    }
}
