package unnamed;

/**
 * Role interface: a two-value function.
 */
public interface ValueMapper {
    default Object findMatch(Object text, Object startIndex) {
        return null;
    }
}
