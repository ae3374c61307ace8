package unnamed;

/** A serializer that can give a variant of itself fitted to one property. */
public interface ContextualWriter {
    ValueWriter createContextual(WriterContext context, PropertyInfo property);
}
