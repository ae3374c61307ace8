package unnamed;

/**
 * Rx zip of two ApiObservables with a PairMerger.
 */
public final class ResultZipper {
    private ResultZipper() {
    }

    public static ApiObservable zip(ApiObservable first, ApiObservable second, PairMerger merger) {
        return ApiObservable.zip(first, second, merger::mergeResponses);
    }
}
