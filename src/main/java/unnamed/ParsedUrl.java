package unnamed;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * OkHttp HttpUrl: an http or https URL split into its parts. pathSegments keeps a trailing empty
 * segment for a path ending in "/".
 */
public final class ParsedUrl {
    public final String scheme;
    public final String host;
    public final int port;
    public final ArrayList<String> pathSegments;
    private final URI uri;

    ParsedUrl(URI uri) {
        this.uri = uri;
        this.scheme = uri.getScheme().toLowerCase(java.util.Locale.ROOT);
        this.host = uri.getHost();
        this.port = uri.getPort() != -1 ? uri.getPort() : "https".equals(scheme) ? 443 : 80;
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        this.pathSegments = new ArrayList<>(Arrays.asList(path.substring(1).split("/", -1)));
    }

    public String encodedPath() {
        String path = uri.getRawPath();
        return path == null || path.isEmpty() ? "/" : path;
    }

    /** The URL that link names relative to this one, or null when it is not an http(s) URL. */
    public ParsedUrl resolve(String link) {
        try {
            return new HttpRequestBuilder().parse(this, link).build();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public URL url() {
        try {
            return uri.toURL();
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return uri.toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ParsedUrl && other.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    static URI toUri(ParsedUrl url) {
        return url.uri;
    }

    static ParsedUrl parse(String url) throws URISyntaxException {
        return new ParsedUrl(new URI(url));
    }
}
