/*
 * Base serializer whose subclasses implement serialize and may override the defaults: handled type
 * Object, never empty, no unwrapping, object ids only for IdentityReferenceSerializer subclasses,
 * and filter or ignore variants that return this. serializeWithType reports a bad definition
 * naming the serializer class and the handled type, or the value's runtime class when handledType
 * gives null.
 */
package unnamed;

import java.util.Set;

public abstract class ValueSerializer {
    public ValueSerializer() {
    }

    public Class handledType() {
        return Object.class;
    }

    public boolean isEmpty(SerializerSource provider, Object value) {
        return false;
    }

    public boolean isUnwrapping() {
        return false;
    }

    public boolean usesObjectId() {
        return this instanceof IdentityReferenceSerializer;
    }

    public void serializeWithType(
            Object obj, JsonOutput generator, SerializerSource provider, TypeIdSerializer typeSerializer) {
        Class<?> cls = this.handledType();
        if (cls == null) {
            cls = obj.getClass();
        }
        provider.reportBadDefinition(cls, ErrorReporter.concat("Type id handling not implemented for type ", cls.getName(), " (by serializer of type ", this.getClass().getName(), ")"));
        throw null;
    }

    public ValueSerializer withFilterId(NameMapper mapper) {
        return this;
    }

    public ValueSerializer withIgnored(Set set) {
        return this;
    }

    public abstract void serialize(Object value, JsonOutput generator, SerializerSource provider);

    public ValueSerializer(int i) {
    }
}
