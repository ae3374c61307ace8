package unnamed;

/** Writes a value with its type id as a two-element array: [class name, value]. */
public class TypeTagWriter {
    public TypeTag typeTag(JsonTokenType valueShape, Object value) {
        return new TypeTag(value, valueShape, value.getClass().getName());
    }

    public TypeTag writePrefix(OutputGenerator generator, TypeTag tag) {
        generator.writeStartArray(tag.value);
        generator.writeString(tag.id);
        return tag;
    }

    public void writeSuffix(OutputGenerator generator, TypeTag tag) {
        generator.writeEndArray();
    }
}
