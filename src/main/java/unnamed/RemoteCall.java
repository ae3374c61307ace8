package unnamed;

/**
 * Retrofit Call as the facade names it.
 */
public interface RemoteCall<T> extends HttpCall<T> {
}
