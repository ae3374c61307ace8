package unnamed;

/** Base of the readers of one value type from a scalar token. */
public abstract class qv1 {
    public final f52 valueType;
    public final Class i;

    public qv1(f52 valueType) {
        this.valueType = valueType;
        this.i = valueType.p;
    }

    /** Reads the value at the parser's current token. */
    public abstract Object e(cq0 p, ux ctxt);

    /** The action for an integer read as a floating type (2 convert unless configured). */
    public static int A(cq0 p, ux ctxt, Class type) {
        int action = ctxt.coercionAction(type, "Integer", 2);
        if (action == 1) {
            throw ctxt.H("Cannot coerce Integer value (" + p.Y() + ") to " + type.getName());
        }
        return action;
    }

    /** The float that NaN or infinity text stands for; null for any other text. */
    public static Float w(String text) {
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
