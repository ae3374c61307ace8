package unnamed;

/** Base of the readers of a primitive type or its wrapper. */
public abstract class c71 extends qv1 {
    /** Whether the primitive type is read, which has no null. */
    public final boolean o;
    public final Object nullValue;
    public final Object n;

    public c71(Class valueClass, int logicalType, Object nullValue, Object emptyValue) {
        super(new f52(valueClass));
        this.o = valueClass.isPrimitive();
        this.nullValue = nullValue;
        this.n = emptyValue;
    }

    /** The value a JSON null reads as. */
    public Object b(ux ctxt) {
        return nullValue;
    }

    /** Reads a primitive float: numbers as they are, null as 0, text parsed. */
    public float V(cq0 p, ux ctxt) {
        switch (p.C()) {
            case 7:
            case 8:
                return p.N();
            case 11:
                return 0.0f;
            case 6: {
                String text = p.Y().trim();
                Float special = qv1.w(text);
                if (special != null) {
                    return special;
                }
                int action = y(ctxt, text);
                if (action == 3 || action == 4 || B(ctxt, text)) {
                    return 0.0f;
                }
                if (!f71.a(text)) {
                    throw ctxt.m0(i, text, "not a valid `float` value");
                }
                p.u0().j(text.length());
                try {
                    return f71.f(text, p.j0(nw1.USE_FAST_DOUBLE_PARSER));
                } catch (IllegalArgumentException e) {
                    throw ctxt.m0(i, text, "not a valid `float` value");
                }
            }
            case 3:
                return (Float) G(p, ctxt);
            default:
                throw ctxt.h0(p, m0(ctxt));
        }
    }

    /** The action for text read as this type: 3 null for empty or blank text, else 2 convert, unless configured. */
    public int y(ux ctxt, String text) {
        int action = text.trim().isEmpty() ? ctxt.coercionAction(i, "EmptyString", 3)
                : ctxt.coercionAction(i, "String", 2);
        if (action == 1) {
            throw ctxt.m0(i, text, "coercion from String is not allowed");
        }
        return action;
    }

    /** Whether the text is the word null. */
    public boolean B(ux ctxt, String text) {
        return "null".equals(text);
    }

    /** An array where a scalar is expected: single values are not unwrapped, so it is reported. */
    public Object G(cq0 p, ux ctxt) {
        throw ctxt.h0(p, m0(ctxt));
    }

    public f52 m0(ux ctxt) {
        return valueType;
    }
}
