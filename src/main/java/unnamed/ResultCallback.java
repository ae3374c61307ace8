package unnamed;

/**
 * Role interface: an Rx consumer (accept, onResult or handleResult, whichever the implementer
 * overrides) and a Retrofit callback (onResponse, onFailure).
 */
public interface ResultCallback {
    default void accept(Object value) {
    }

    default void onResult(Object value) {
    }

    default void handleResult(Object value) {
    }

    default void onResponse(ExecutorCall call, ApiResponse response) {
    }

    default void onFailure(ExecutorCall call, Throwable error) {
    }
}
