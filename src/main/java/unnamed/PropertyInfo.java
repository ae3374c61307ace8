package unnamed;

/** A property being serialized, with the format declared for it (null when none). */
public class PropertyInfo {
    public FormatSettings format;
}
