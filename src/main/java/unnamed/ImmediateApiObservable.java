package unnamed;

/**
 * Rx Maybe.just: an ApiObservable that emits the given value.
 */
public class ImmediateApiObservable extends ApiObservable {
    public ImmediateApiObservable(Object value) {
        super(emitter -> {
            ((ApiEmitter) emitter).onSuccess(value);
            ((ApiEmitter) emitter).onComplete();
        });
    }
}
