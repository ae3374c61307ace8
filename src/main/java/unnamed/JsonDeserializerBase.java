package unnamed;

/** Base of the readers that turn parser content into a value of one class. */
public abstract class JsonDeserializerBase {
    public final Class valueClass;

    public JsonDeserializerBase(Class valueClass) {
        this.valueClass = valueClass;
    }

    /** The logical kind of value read, as a code of the subclass. */
    public abstract int getLogicalType();

    public abstract Object deserialize(JsonParserHandle p, DeserializationContext ctxt);
}
