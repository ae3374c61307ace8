package unnamed;

/**
 * Role interface: two one-value functions; implementers override the ones they serve.
 */
public interface AsyncStep {
    default Object generateRandomId(Object value) {
        return null;
    }

    default Object dispatchLegacyFacade(Object value) {
        return null;
    }
}
