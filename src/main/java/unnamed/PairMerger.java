package unnamed;

/**
 * Role interface: merges two results into one (ResultZipper.f).
 */
public interface PairMerger {
    Object mergeResponses(Object first, Object second);
}
