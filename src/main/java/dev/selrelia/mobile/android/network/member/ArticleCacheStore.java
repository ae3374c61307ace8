/*
 * Caches rendered HTML pages for a fixed set of article keys in private SharedPreferences and
 * fetches missing ones from the member API. Each entry is stored per key and version as
 * gzip-compressed, Base64-encoded HTML with an expiry time DEFAULT_TTL_MS ahead. get drops expired
 * or undecodable entries, so the next lookup misses. load answers from the cache synchronously, or
 * else starts a background thread that fetches, renders, stores and reports on the main thread.
 * refreshExpired refetches every configured key that has no valid entry.
 */
package dev.selrelia.mobile.android.network.member;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.response.member.Article;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import unnamed.ErrorReporter;

public final class ArticleCacheStore {
    /**
     * 72 hours in milliseconds.
     */
    public static final long DEFAULT_TTL_MS = 72L * 60L * 60L * 1000L;

    private static final String PREFS = "article_cache";
    /**
     * Comma-separated whitelist parsed by configuredKeys; only these keys are ever read or
     * written.
     */
    private static final String DEFAULT_KEYS = "agreement-safety,liability-disclaimer,agreement-user,about-us";

    private ArticleCacheStore() {
    }

    public interface Callback {
        /**
         * fromCache is true when the HTML came from a stored entry, delivered on the caller's
         * thread. It is false after a network fetch, delivered on the main thread.
         */
        void onLoaded(String html, boolean fromCache);

        void onError(Throwable error);
    }

    public static boolean isConfigured(String key) {
        return configuredKeys().contains(key);
    }

    public static String get(Context context, String key, String version) {
        if (!isConfigured(key)) {
            return null;
        }
        SharedPreferences prefs = preferences(context);
        String entry = prefix(key, version);
        String encoded = prefs.getString(entry + "content", null);
        // A missing expiresAt reads as 0 and so counts as expired. An entry stored at time T is
        // served until T plus 72 hours by wall-clock time, and then deleted on the next read.
        if (encoded == null || prefs.getLong(entry + "expiresAt", 0L) <= System.currentTimeMillis()) {
            if (encoded != null) {
                prefs.edit().remove(entry + "content").remove(entry + "expiresAt").apply();
            }
            return null;
        }
        try {
            // Corrupt Base64 or gzip data throws here; the entry is removed and treated as a miss
            // so that it is fetched again.
            return ungzip(Base64.decode(encoded, Base64.NO_WRAP));
        } catch (IOException | IllegalArgumentException e) {
            prefs.edit().remove(entry + "content").remove(entry + "expiresAt").apply();
            return null;
        }
    }

    public static void put(Context context, String key, String version, String html) {
        // Null or empty HTML is never stored, so a cache hit always returns non-empty text.
        if (!isConfigured(key) || html == null || html.isEmpty()) {
            return;
        }
        try {
            String entry = prefix(key, version);
            // Content and expiry are written in one edit so they stay paired. A gzip failure skips
            // the write, and the page is simply fetched again later.
            preferences(context).edit()
                    .putString(entry + "content", Base64.encodeToString(gzip(html), Base64.NO_WRAP))
                    .putLong(entry + "expiresAt", System.currentTimeMillis() + DEFAULT_TTL_MS)
                    .apply();
        } catch (IOException ignored) {
        }
    }

    public static void clear(Context context) {
        // Removes every entry in the article_cache file, for all keys and versions.
        preferences(context).edit().clear().apply();
    }

    /**
     * A key outside the whitelist always misses in get and is never stored by put, so it is
     * fetched from the network on every call.
     */
    public static void load(Context context, String key, String fallback, String version, Callback callback) {
        String cached = get(context, key, version);
        if (cached != null) {
            callback.onLoaded(cached, true);
            return;
        }
        // The application context is kept for the storage write done on the worker thread.
        Context appContext = context.getApplicationContext();
        new Thread(() -> {
            try {
                Article article = ApiExecutor.execute(MemberApiClient.create().article(key));
                if (article == null) {
                    // A null payload is reported through onError, like a failed request.
                    throw new IOException("Article payload empty");
                }
                String html = html(context, title(article, key), content(article));
                put(appContext, key, version, html);
                // Both success and error are posted to the main looper, so after a fetch the
                // callback never runs on the worker thread.
                new Handler(Looper.getMainLooper()).post(() -> notifyLoaded(callback, html));
            } catch (Throwable error) {
                new Handler(Looper.getMainLooper()).post(() -> notifyError(callback, error));
            }
        }, ErrorReporter.concat("article-load-", key)).start();
    }

    /**
     * Starts one unsupervised thread per configured key without a valid entry for this version.
     * Failures are swallowed, so a later call simply tries again.
     */
    public static void refreshExpired(Context context, String requestedKey, String version) {
        for (String key : configuredKeys()) {
            if (get(context, key, version) != null) {
                continue;
            }
            new Thread(() -> {
                try {
                    Article article = ApiExecutor.execute(MemberApiClient.create().article(key));
                    if (article != null) {
                        put(context, key, version, html(context, title(article, key), content(article)));
                    }
                } catch (Throwable ignored) {
                }
            }, ErrorReporter.concat("article-cache-", key)).start();
        }
    }

    private static void notifyLoaded(Callback callback, String html) {
        callback.onLoaded(html, false);
    }

    private static void notifyError(Callback callback, Throwable error) {
        callback.onError(error);
    }

    private static Set<String> configuredKeys() {
        return new HashSet<>(Arrays.asList(DEFAULT_KEYS.split(",")));
    }

    private static String title(Article article, String key) {
        return article.title == null ? key : article.title;
    }

    private static String content(Article article) {
        return article.content == null ? "" : article.content;
    }

    /**
     * A null version is passed on as an empty string, so entries stored with a null version and
     * with an empty version share the same keys.
     */
    private static String prefix(String key, String version) {
        return ErrorReporter.appendAndBuild(new StringBuilder("entry.").append(key).append("."), version == null ? "" : version, ".");
    }

    /**
     * Used for the title and heading only; the article content is inserted into the page as HTML
     * without escaping.
     */
    private static String escape(String value) {
        if (value == null) {
            return "";
        }
        return value
                .replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    /**
     * Wraps the article in a standalone page whose text color comes from a color resource; masking
     * with 0xffffff drops the alpha byte so that only RGB reaches the CSS.
     */
    private static String html(Context context, String title, String content) {
        return "<!doctype html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + escape(title) + "</title><style>body{margin:0;padding:24px;font-family:sans-serif;line-height:1.6;color:#"
                + Integer.toHexString(context.getColor(R.color.selrelia_gray_360) & 0xffffff)
                + "}main{max-width:900px;margin:auto}img{max-width:100%;height:auto}</style></head><body><main><h1>"
                + escape(title) + "</h1>" + content + "</main></body></html>";
    }

    private static byte[] gzip(String value) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try (OutputStream gzip = new GZIPOutputStream(output)) {
            gzip.write(value.getBytes(StandardCharsets.UTF_8));
        }
        return output.toByteArray();
    }

    private static String ungzip(byte[] value) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(value))) {
            byte[] buffer = new byte[4096];
            int count;
            // read returns -1 at end of stream, which ends the loop; a count of 0 just loops
            // again.
            while ((count = gzip.read(buffer)) >= 0) {
                output.write(buffer, 0, count);
            }
        }
        return output.toString(StandardCharsets.UTF_8.name());
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
