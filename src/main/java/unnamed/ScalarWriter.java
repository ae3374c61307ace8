package unnamed;

/** Serializer of a value written as one JSON scalar. */
public abstract class ScalarWriter extends SerializerBase {
    public ScalarWriter(Class handledType) {
        super(handledType);
    }

    public abstract void serializeValue(Object value, OutputGenerator generator, WriterContext context);

    /** Writes the value between the type id prefix and suffix of typeWriter. */
    public void serializeWithType(Object value, OutputGenerator generator, WriterContext context, TypeTagWriter typeWriter) {
        TypeTag tag = typeWriter.writePrefix(generator, typeWriter.typeTag(JsonTokenType.VALUE_STRING, value));
        serializeValue(value, generator, context);
        typeWriter.writeSuffix(generator, tag);
    }
}
