package unnamed;

/**
 * OkHttp HttpUrl.Builder under another name (see HttpRequestBuilder).
 */
public final class UrlBuilder extends HttpRequestBuilder {
}
