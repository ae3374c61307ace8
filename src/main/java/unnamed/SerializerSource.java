package unnamed;

/** The state of one write, as the serializers see it. */
public class SerializerSource {
    /** Throws: the serializer of type cannot do what was asked. */
    public RuntimeException reportBadDefinition(Class type, String message) {
        throw JsonMappingError.raise("Invalid type definition for type " + type.getName() + ": " + message);
    }
}
