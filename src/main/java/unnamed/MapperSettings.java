package unnamed;

/** Settings shared by reading and writing. */
public final class MapperSettings {
}
