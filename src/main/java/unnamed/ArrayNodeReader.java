/*
 * Deserializer for JSON array nodes. Both entry points first check that the parser is at an array
 * start and report an unexpected token for JsonArrayNode if it is not. They then fill the node
 * through the inherited readArrayContents, using ByteCarrier.DEFAULT and a fresh TrainingHolder(0,
 * 0).
 */
package unnamed;

public final class ArrayNodeReader extends NodeReaderBase {
    public static final ArrayNodeReader INSTANCE = new ArrayNodeReader(JsonArrayNode.class, Boolean.TRUE);

    public ArrayNodeReader(NodeReaderBase base, boolean mergeArrays, boolean mergeObjects) {
        super(base, mergeArrays, mergeObjects);
    }

    public ArrayNodeReader(Class cls, Boolean bool) {
        super(cls, bool);
    }

    @Override
    public final Object deserialize(JsonParserHandle jsonParserHandle, DecodeContext decodeContext) {
        if (!jsonParserHandle.isArrayStart()) {
            decodeContext.reportUnexpected(JsonArrayNode.class, jsonParserHandle);
            throw null;
        }
        decodeContext.config.getClass();
        ByteCarrier factory = ByteCarrier.DEFAULT;
        JsonArrayNode arrayNode = new JsonArrayNode(factory);
        // A new node is created and filled here.
        readArrayContents(jsonParserHandle, decodeContext, factory, new TrainingHolder(0, 0), arrayNode);
        return arrayNode;
    }

    @Override
    public final Object deserializeInto(JsonParserHandle jsonParserHandle, DecodeContext decodeContext, Object obj) {
        JsonArrayNode arrayNode = (JsonArrayNode) obj;
        if (!jsonParserHandle.isArrayStart()) {
            decodeContext.reportUnexpected(JsonArrayNode.class, jsonParserHandle);
            throw null;
        }
        decodeContext.config.getClass();
        // Unlike deserialize, this fills the caller's node in place and returns that same object.
        readArrayContents(jsonParserHandle, decodeContext, ByteCarrier.DEFAULT, new TrainingHolder(0, 0), arrayNode);
        return arrayNode;
    }
}
