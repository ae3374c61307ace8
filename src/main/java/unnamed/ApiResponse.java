package unnamed;

/**
 * Retrofit Response as ResultCallback.onResponse receives it (not the app's JSON envelope,
 * dev.selrelia.mobile.android.network.member.ApiResponse).
 */
public final class ApiResponse<T> extends HttpResult<T> {
    public ApiResponse(RawHttpResponse rawResponse, T body) {
        super(rawResponse, body);
    }
}
