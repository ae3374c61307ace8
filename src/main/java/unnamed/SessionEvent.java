package unnamed;

/**
 * Role interface: a two-value function.
 */
public interface SessionEvent {
    default Object applyProfile(Object first, Object second) {
        return null;
    }
}
