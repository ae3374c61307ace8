package unnamed;

/** Writes type ids for the value serializers. */
public class TypeIdSerializer {
}
