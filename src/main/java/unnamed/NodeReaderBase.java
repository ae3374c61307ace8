package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;

/** Base of the readers that build JSON tree nodes from a parser. */
public abstract class NodeReaderBase {
    public final Class handledType;
    public final Boolean supportsUpdates;
    public final boolean mergeArrays;
    public final boolean mergeObjects;

    public NodeReaderBase(Class handledType, Boolean supportsUpdates) {
        this.handledType = handledType;
        this.supportsUpdates = supportsUpdates;
        this.mergeArrays = false;
        this.mergeObjects = false;
    }

    public NodeReaderBase(NodeReaderBase src, boolean mergeArrays, boolean mergeObjects) {
        this.handledType = src.handledType;
        this.supportsUpdates = src.supportsUpdates;
        this.mergeArrays = mergeArrays;
        this.mergeObjects = mergeObjects;
    }

    public abstract Object deserialize(JsonParserHandle p, DecodeContext ctxt);

    /** Readers that cannot fill an existing value refuse. */
    public Object deserializeInto(JsonParserHandle p, DecodeContext ctxt, Object intoValue) {
        throw new UnsupportedOperationException("Cannot update object of type " + intoValue.getClass().getName()
                + " (by deserializer of type " + getClass().getName() + ")");
    }

    /** Reads the elements of the array whose START_ARRAY is the current token into the node. */
    public JsonArrayNode readArrayContents(JsonParserHandle p, DecodeContext ctxt, ByteCarrier nodeFactory,
            TrainingHolder stack, JsonArrayNode array) {
        try {
            return p.readArrayElements(array);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
