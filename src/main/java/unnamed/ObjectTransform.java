package unnamed;

/**
 * Role interface: a function from one value to another (ApiObservable.map).
 */
public interface ObjectTransform {
    Object apply(Object value);
}
