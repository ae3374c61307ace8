package unnamed;

/**
 * Role interface: a one-value function.
 */
public interface DeferredCall {
    default Object syncTrainingProgress(Object key) {
        return null;
    }
}
