package unnamed;

/** Identifies the property filter a serializer applies. */
public class NameMapper {
}
