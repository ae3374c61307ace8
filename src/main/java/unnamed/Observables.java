package unnamed;

/**
 * Rx zip of two ApiObservables with a ResultCombiner.
 */
public final class Observables {
    private Observables() {
    }

    public static ApiObservable zip(ApiObservable first, ApiObservable second, ResultCombiner combiner) {
        return ApiObservable.zip(first, second, combiner::combine);
    }
}
