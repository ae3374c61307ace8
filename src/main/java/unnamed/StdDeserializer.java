package unnamed;

/** Base of the readers of one value type from a scalar token. */
public abstract class StdDeserializer {
    public final JavaType valueType;
    public final Class valueClass;

    public StdDeserializer(JavaType valueType) {
        this.valueType = valueType;
        this.valueClass = valueType.rawClass;
    }

    /** Reads the value at the parser's current token. */
    public abstract Object deserialize(JsonParser p, ScalarReadContext ctxt);

    /** The action for an integer read as a floating type (2 convert unless configured). */
    public static int checkIntToFloatCoercion(JsonParser p, ScalarReadContext ctxt, Class type) {
        int action = ctxt.coercionAction(type, "Integer", 2);
        if (action == 1) {
            throw ctxt.reportInputMismatch("Cannot coerce Integer value (" + p.getText() + ") to " + type.getName());
        }
        return action;
    }

    /** The float that NaN or infinity text stands for; null for any other text. */
    public static Float checkFloatSpecialValue(String text) {
        switch (text) {
            case "NaN":
                return Float.NaN;
            case "Infinity":
            case "+Infinity":
            case "INF":
            case "+INF":
                return Float.POSITIVE_INFINITY;
            case "-Infinity":
            case "-INF":
                return Float.NEGATIVE_INFINITY;
            default:
                return null;
        }
    }
}
