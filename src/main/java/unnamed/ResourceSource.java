package unnamed;

/**
 * Marks the objects that resources are loaded from; its implementers share no method.
 */
public interface ResourceSource {
}
