package unnamed;

/** The type name an annotation declares. */
public final class TypeNameInfo {
}
