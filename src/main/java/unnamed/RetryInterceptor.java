/*
 * Logs each request and its response at the level held in the public level field, and returns the
 * response unchanged. At level 1 or lower the request proceeds with nothing logged. Above that it
 * logs the request line, times the call and logs the status line with milliseconds, adding headers
 * from level 3 and bodies from level 4.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * OkHttp HttpLoggingInterceptor. level: 1 none, 2 basic (request and status lines), 3 headers
 * too, 4 bodies too. It logs to the "OkHttp" tag.
 */
public final class RetryInterceptor implements Interceptor {
    private static final String TAG = "OkHttp";
    public int level = 1;

    public RetryInterceptor() {
    }

    @Override
    public RawHttpResponse intercept(Object chain) throws IOException {
        RealChain realChain = (RealChain) chain;
        Request request = realChain.request;
        if (level <= 1) {
            return realChain.proceed(request);
        }
        Log.d(TAG, "--> " + request.method + " " + request.url);
        if (level >= 3) {
            logHeaders(request.headers);
        }
        if (level >= 4 && request.body != null) {
            Log.d(TAG, bodyText(request.body, request.contentType));
        }
        long start = System.nanoTime();
        RawHttpResponse response;
        try {
            response = realChain.proceed(request);
        } catch (IOException e) {
            // A failed call is logged and rethrown, so the caller still receives the error.
            Log.d(TAG, "<-- HTTP FAILED: " + e);
            throw e;
        }
        // Converts nanoseconds to whole milliseconds, rounding down: 2,500,000 ns becomes 2 ms.
        long tookMs = (System.nanoTime() - start) / 1000000L;
        Log.d(TAG, "<-- " + response.code + " " + response.message + " " + request.url + " (" + tookMs + "ms)");
        if (level >= 3) {
            logHeaders(response.headers);
        }
        if (level >= 4) {
            // The response's content type is read from its headers, while the request's comes from
            // its own field.
            Log.d(TAG, bodyText(response.body, response.headers.get("Content-Type")));
        }
        return response;
    }

    private static void logHeaders(Map<String, String> headers) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            Log.d(TAG, header.getKey() + ": " + header.getValue());
        }
    }

    private static String bodyText(byte[] body, String contentType) {
        // Multipart bodies are summarized by byte count instead of being decoded; everything else
        // is decoded as UTF-8 text.
        if (contentType != null && contentType.startsWith("multipart/")) {
            return "(multipart body of " + body.length + " bytes)";
        }
        return new String(body, StandardCharsets.UTF_8);
    }
}
