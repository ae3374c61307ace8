package unnamed;

/** The read state as the tree-node readers see it. */
public class DecodeContext extends DeserializationContext {
    public DecodeContext(DeserializationSettings config, JsonParserHandle parser) {
        super(config, parser);
    }

    /** Throws: the parser stands on a token that cannot start a value of the given type. */
    public Object reportUnexpected(Class type, JsonParserHandle p) {
        throw JsonMappingError.raise("Cannot deserialize value of type " + type.getName()
                + " from " + p.currentToken + " token");
    }
}
