package unnamed;

/** The write state as the tree nodes see it. */
public class SerializationContext extends SerializerSource {
}
