package unnamed;

/** Base of the readers of a primitive type or its wrapper. */
public abstract class PrimitiveOrWrapperDeserializer extends StdDeserializer {
    /** Whether the primitive type is read, which has no null. */
    public final boolean primitive;
    public final Object nullValue;
    public final Object emptyValue;

    public PrimitiveOrWrapperDeserializer(Class valueClass, int logicalType, Object nullValue, Object emptyValue) {
        super(new JavaType(valueClass));
        this.primitive = valueClass.isPrimitive();
        this.nullValue = nullValue;
        this.emptyValue = emptyValue;
    }

    /** The value a JSON null reads as. */
    public Object getNullValue(ScalarReadContext ctxt) {
        return nullValue;
    }

    /** Reads a primitive float: numbers as they are, null as 0, text parsed. */
    public float parseFloatPrimitive(JsonParser p, ScalarReadContext ctxt) {
        switch (p.currentTokenId()) {
            case 7:
            case 8:
                return p.getFloatValue();
            case 11:
                return 0.0f;
            case 6: {
                String text = p.getText().trim();
                Float special = StdDeserializer.checkFloatSpecialValue(text);
                if (special != null) {
                    return special;
                }
                int action = checkFromStringCoercion(ctxt, text);
                if (action == 3 || action == 4 || hasTextualNull(ctxt, text)) {
                    return 0.0f;
                }
                if (!NumberInput.looksLikeValidNumber(text)) {
                    throw ctxt.handleWeirdStringValue(valueClass, text, "not a valid `float` value");
                }
                p.streamReadConstraints().validateFPLength(text.length());
                try {
                    return NumberInput.parseFloat(text, p.isEnabled(StreamReadFeature.USE_FAST_DOUBLE_PARSER));
                } catch (IllegalArgumentException e) {
                    throw ctxt.handleWeirdStringValue(valueClass, text, "not a valid `float` value");
                }
            }
            case 3:
                return (Float) deserializeFromArray(p, ctxt);
            default:
                throw ctxt.handleUnexpectedToken(p, getValueType(ctxt));
        }
    }

    /** The action for text read as this type: 3 null for empty or blank text, else 2 convert, unless configured. */
    public int checkFromStringCoercion(ScalarReadContext ctxt, String text) {
        int action = text.trim().isEmpty() ? ctxt.coercionAction(valueClass, "EmptyString", 3)
                : ctxt.coercionAction(valueClass, "String", 2);
        if (action == 1) {
            throw ctxt.handleWeirdStringValue(valueClass, text, "coercion from String is not allowed");
        }
        return action;
    }

    /** Whether the text is the word null. */
    public boolean hasTextualNull(ScalarReadContext ctxt, String text) {
        return "null".equals(text);
    }

    /** An array where a scalar is expected: single values are not unwrapped, so it is reported. */
    public Object deserializeFromArray(JsonParser p, ScalarReadContext ctxt) {
        throw ctxt.handleUnexpectedToken(p, getValueType(ctxt));
    }

    public JavaType getValueType(ScalarReadContext ctxt) {
        return valueType;
    }
}
