package unnamed;

/**
 * Role interface: combines two results into one (Observables.zip).
 */
public interface ResultCombiner {
    Object combine(Object first, Object second);
}
