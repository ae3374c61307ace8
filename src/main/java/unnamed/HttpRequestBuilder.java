package unnamed;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * OkHttp HttpUrl.Builder: parse takes an absolute URL, or one relative to base, and build
 * returns it. Only http and https URLs with a host are accepted.
 */
public class HttpRequestBuilder {
    private URI uri;

    public HttpRequestBuilder() {
    }

    public HttpRequestBuilder parse(ParsedUrl base, String url) {
        URI parsed;
        try {
            parsed = base == null ? new URI(url.trim()) : ParsedUrl.toUri(base).resolve(url.trim());
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Invalid URL: " + url, e);
        }
        String scheme = parsed.getScheme();
        if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
            throw new IllegalArgumentException("Expected URL scheme 'http' or 'https' but was '" + scheme + "'");
        }
        if (parsed.getHost() == null) {
            throw new IllegalArgumentException("Invalid URL host: " + url);
        }
        uri = parsed;
        return this;
    }

    public ParsedUrl build() {
        if (uri == null) {
            throw new IllegalStateException("url == null");
        }
        return new ParsedUrl(uri);
    }
}
