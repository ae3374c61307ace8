/*
 * Accepts a property only from an embedded-object token. A null object yields null, and an
 * instance of the expected raw class is returned as it is. Any other token or object is reported
 * as an input mismatch naming the property.
 */
package unnamed;

/**
 * Accepts only an embedded object whose class matches the expected type.
 */
public final class EmbeddedObjectDeserializer extends StdDeserializer
{
    public final JavaType _type;
    public final String propertyName;

    public EmbeddedObjectDeserializer(JavaType t, String propertyName)
    {
        super(t);
        this._type = t;
        this.propertyName = propertyName;
    }

    @Override
    public final Object deserialize(JsonParser r,
            ScalarReadContext ctxt)
    {
        Object ob = null;
        if (r.currentToken() == JsonToken.VALUE_EMBEDDED_OBJECT) {
            ob = r.getEmbeddedObject();
            if (ob == null) {
                return null;
            }
            // isAssignableFrom also accepts subclasses of the expected class.
            if (_type.rawClass.isAssignableFrom(ob.getClass())) {
                return ob;
            }
        }
        ctxt.reportInputMismatch(propertyName);
        throw null;
    }
}
