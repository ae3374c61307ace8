package unnamed;

/** Lookups shared by the serializers. */
public final class WriterSupport {
    private WriterSupport() {
    }

    /** The property's own format, else the context's default format for the type; null if neither. */
    public static FormatSettings findFormat(WriterContext context, PropertyInfo property, Class type) {
        if (property != null && property.format != null) {
            return property.format;
        }
        return context.formats.get(type);
    }
}
