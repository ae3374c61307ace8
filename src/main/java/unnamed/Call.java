package unnamed;

/**
 * Retrofit Call as MemberApiService methods return it.
 */
public interface Call<T> extends RemoteCall<T> {
}
