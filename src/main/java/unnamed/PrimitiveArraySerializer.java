package unnamed;

/** Base of the serializers of primitive arrays. */
public abstract class PrimitiveArraySerializer extends SerializerBase {
    public final PropertyRef property;
    /** Whether a one-element array is written as its element alone; null leaves it to the provider. */
    public final Boolean unwrapSingle;

    public PrimitiveArraySerializer(Class handledType) {
        super(handledType);
        this.property = null;
        this.unwrapSingle = null;
    }

    public PrimitiveArraySerializer(SerializerBase src, PropertyRef property, Boolean unwrapSingle) {
        super(src.handledType);
        this.property = property;
        this.unwrapSingle = unwrapSingle;
    }

    public abstract ValueWriter createContextual(PropertyRef property, Boolean unwrapSingle);

    public abstract boolean isEmpty(ProviderContext provider, Object value);

    /** Writes the whole array value. */
    public abstract void writeContents(Object value, OutputGenerator generator, ProviderContext provider);

    /** Writes the elements only. */
    public abstract void writeValues(Object value, OutputGenerator generator, ProviderContext provider);

    public boolean shouldUnwrapSingle(ProviderContext provider) {
        return unwrapSingle == null ? provider.unwrapSingleElementArrays : unwrapSingle;
    }
}
