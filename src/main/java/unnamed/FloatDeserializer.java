package unnamed;

/**
 * Reads a {@link Float}, primitive or boxed, from the current token of the parser.
 */
public final class FloatDeserializer extends c71
{
    public static final FloatDeserializer primitiveInstance = new FloatDeserializer(Float.TYPE, 0.0f);
    public static final FloatDeserializer wrapperInstance = new FloatDeserializer(Float.class, null);

    public FloatDeserializer(Class cls, Float value)
    {
        super(cls, 7, value, 0.0f);
    }

    @Override
    public final Object e(cq0 p, ux ctxt) {
        if (p.h0(dr0.VALUE_NUMBER_FLOAT)) {
            return p.N();
        }
        if (o) {
            return V(p, ctxt);
        }
        final Class valueType = i;
        switch (p.C()) {
        case 7:
        {
            int action = qv1.A(p, ctxt, valueType);
            if (action == 3) {
                return (Float) b(ctxt);
            }
            if (action == 4) {
                return (Float) n;
            }
            return p.N();
        }
        case 6:
        {
            final String text = p.Y();
            Float parsed = qv1.w(text);
            if (parsed != null) {
                return parsed;
            }
            int action = y(ctxt, text);
            if (action == 3) {
                return (Float) b(ctxt);
            }
            if (action == 4) {
                return (Float) n;
            }
            final String value = text.trim();
            if (B(ctxt, value)) {
                return (Float) b(ctxt);
            }
            if (!f71.a(value)) {
                ctxt.m0(valueType, value, "not a valid `Float` value");
                throw null;
            }
            p.u0().j(value.length());
            try {
                return f71.f(value,
                        p.j0(nw1.USE_FAST_DOUBLE_PARSER)
                        );
            } catch (IllegalArgumentException iae) {
                ctxt.m0(valueType, value, "not a valid `Float` value");
                throw null;
            }
        }
        case 3:
            return (Float) G(p, ctxt);
        case 11:
            return (Float) b(ctxt);
        case 8:
            return p.N();
        case 1:
            ctxt.j0(valueType, p);
            throw null;
        default:
        }
        ctxt.h0(p, m0(ctxt));
        throw null;
    }
}
