/*
 * Sends a Request and returns a RawHttpResponse: execute starts a RealChain at position 0, and
 * exchange makes the HTTP round trip over a new HttpURLConnection. Timeouts, Dns and the retry
 * setting are copied from the builder, and the interceptor list is copied too, so later changes to
 * the builder do not reach a built client.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * OkHttp OkHttpClient: runs a request through its interceptors (RealChain), then exchanges it
 * with the server through the JDK's HttpURLConnection. The host is looked up with the configured
 * Dns first, so a lookup failure surfaces as UnknownHostException.
 */
public final class OkHttpClient implements HttpClientHandle {
    final int connectTimeout;
    final int readTimeout;
    final int writeTimeout;
    final boolean retryOnConnectionFailure;
    final OkHttpClientBuilder.Dns dns;
    final List<Interceptor> interceptors;

    public OkHttpClient(OkHttpClientBuilder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
        this.retryOnConnectionFailure = builder.retryOnConnectionFailure;
        this.dns = builder.dns;
        this.interceptors = new ArrayList<>(builder.interceptors);
    }

    @Override
    public RawHttpResponse execute(Request request) throws IOException {
        return new RealChain(this, 0, request).proceed(request);
    }

    /** The network exchange; a failed connect is tried once more when retryOnConnectionFailure. */
    RawHttpResponse exchange(Request request) throws IOException {
        try {
            // Only ConnectException gets a second attempt, and only one; a second failure or any
            // other IOException goes to the caller.
            return exchangeOnce(request);
        } catch (ConnectException e) {
            if (!retryOnConnectionFailure) {
                throw e;
            }
            return exchangeOnce(request);
        }
    }

    private RawHttpResponse exchangeOnce(Request request) throws IOException {
        // The addresses returned are discarded; the connection resolves the host again on its own.
        dns.lookup(request.url.host);
        HttpURLConnection connection = (HttpURLConnection) request.url.url().openConnection();
        try {
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod(request.method);
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.body != null) {
                connection.setDoOutput(true);
                if (request.contentType != null) {
                    // This runs after the header loop, so the content type replaces any
                    // Content-Type header the request carries.
                    connection.setRequestProperty("Content-Type", request.contentType);
                }
                // A fixed length lets the body stream out without the connection buffering it to
                // learn its size.
                connection.setFixedLengthStreamingMode(request.body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.body);
                }
            }
            int code = connection.getResponseCode();
            // Header names match without regard to case, and only the first value of each header
            // is kept; the status line comes under a null key and is skipped.
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            // For codes of 400 and up getInputStream throws, so the error stream is read instead;
            // it may be null, which leaves the body empty.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] body = new byte[0];
            if (in != null) {
                try (InputStream stream = in) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[8192];
                    for (int read; (read = stream.read(chunk)) != -1; ) {
                        buffer.write(chunk, 0, read);
                    }
                    body = buffer.toByteArray();
                }
            }
            return new RawHttpResponse(request, code, connection.getResponseMessage(), headers, body);
        } finally {
            // Runs on success and on failure, after the body has been read.
            connection.disconnect();
        }
    }
}
