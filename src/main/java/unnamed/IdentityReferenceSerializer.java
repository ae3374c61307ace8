package unnamed;

/** Base of the serializers that write repeated objects as references to an object id. */
public abstract class IdentityReferenceSerializer extends ValueSerializer {
}
