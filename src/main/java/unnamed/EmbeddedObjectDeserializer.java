package unnamed;

/**
 * Accepts only an embedded object whose class matches the expected type.
 */
public final class EmbeddedObjectDeserializer extends qv1
{
    public final f52 _type;
    public final String propertyName;

    public EmbeddedObjectDeserializer(f52 t, String propertyName)
    {
        super(t);
        this._type = t;
        this.propertyName = propertyName;
    }

    @Override
    public final Object e(cq0 r,
            ux ctxt)
    {
        Object ob = null;
        if (r.B() == dr0.VALUE_EMBEDDED_OBJECT) {
            ob = r.M();
            if (ob == null) {
                return null;
            }
            if (_type.p.isAssignableFrom(ob.getClass())) {
                return ob;
            }
        }
        ctxt.H(propertyName);
        throw null;
    }
}
