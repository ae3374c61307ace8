package unnamed;

/**
 * The work of an ApiObservable: it receives an ApiEmitter and reports one value or error to it.
 */
public interface EmitterAction {
    void subscribe(Object emitter) throws Exception;
}
