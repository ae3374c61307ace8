package unnamed;

/** Base of the serializers of one handled type. */
public abstract class SerializerBase extends ValueWriter {
    public final Class handledType;

    public SerializerBase(Class handledType) {
        this.handledType = handledType;
    }
}
