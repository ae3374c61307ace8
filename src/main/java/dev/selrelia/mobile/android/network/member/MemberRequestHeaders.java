/*
 * Supplies the common headers for member requests, plus the path and trace-id rules that
 * MemberHttpClient applies around them. create returns a new map on every call. The map holds
 * language, user agent, client id, a fresh trace id and, when a token is given, a Bearer
 * authorization. The user agent is built once and then reused for the life of the process.
 */
package dev.selrelia.mobile.android.network.member;

import android.content.Context;
import android.os.Build;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import unnamed.ErrorReporter;
import unnamed.LanguageHelper;
import unnamed.StringBuilders;

public final class MemberRequestHeaders {
    public static final String APP_TYPE = "Android";
    public static final String HEADER_TRACE_ID = "X-Trace-Id";
    public static final String HEADER_ACCEPT_LANGUAGE = "Accept-Language";
    public static final String HEADER_USER_AGENT = "User-Agent";
    public static final String HEADER_CLIENT_ID = "X-Client-Id";
    public static final String HEADER_AUTHORIZATION = "Authorization";
    public static final String BEARER_PREFIX = "Bearer ";
    private static final Pattern TRACE_ID_PATTERN = Pattern.compile("^[0-9a-f]{32}$");
    /**
     * Matched by suffix against the encoded path, so a base path in front still matches. Any path
     * not ending in one of these needs a token.
     */
    private static final List<String> TOKEN_EXEMPT_PATHS = Arrays.asList(
            "/account/login",
            "/account/encryption-keys",
            "/account/password/forgot/send-code",
            "/account/password/forgot/reset",
            "/locale/all",
            "/app/version/check");
    private static volatile String userAgent;

    private MemberRequestHeaders() {}

    public static Map<String, String> create(Context context, String accessToken) {
        // Must precede the acceptLanguage() call below, which reads LanguageHelper after its
        // context has been set here.
        LanguageHelper.appContext = context.getApplicationContext().getApplicationContext();
        Map<String, String> headers = new HashMap<>();
        headers.put(HEADER_ACCEPT_LANGUAGE, LanguageHelper.acceptLanguage());
        headers.put(HEADER_USER_AGENT, userAgent(context));
        headers.put(HEADER_CLIENT_ID, ClientIdentity.get());
        headers.put(HEADER_TRACE_ID, newTraceId());
        // A null or empty token leaves out the Authorization header entirely.
        if (accessToken != null && !accessToken.isEmpty()) {
            headers.put(HEADER_AUTHORIZATION, BEARER_PREFIX + accessToken);
        }
        return headers;
    }

    public static boolean isTokenExempt(String encodedPath) {
        if (encodedPath == null) {
            return false;
        }
        for (String exempt : TOKEN_EXEMPT_PATHS) {
            if (encodedPath.endsWith(exempt)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A UUID string has 36 characters with four hyphens. Removing them leaves 32 hex digits, which
     * after lowercasing is exactly what TRACE_ID_PATTERN accepts.
     */
    public static String newTraceId() {
        return UUID.randomUUID().toString().replace("-", "").toLowerCase(Locale.ROOT);
    }

    public static boolean isValidTraceId(String traceId) {
        return traceId != null && TRACE_ID_PATTERN.matcher(traceId).matches();
    }

    private static String userAgent(Context context) {
        String current = userAgent;
        if (current != null) {
            return current;
        }
        // Same double-checked scheme as MemberHttpClient.get: the volatile fast path, then a
        // second check under the class lock, so the string is built only once.
        synchronized (MemberRequestHeaders.class) {
            if (userAgent == null) {
                userAgent = buildUserAgent(context.getApplicationContext());
            }
            return userAgent;
        }
    }

    /**
     * Spaces in the manufacturer and the model become underscores, so the device part stays a
     * single token. The layout is the fixed prefix, then MANUFACTURER_MODEL/RELEASE, then the
     * fixed suffix.
     */
    private static String buildUserAgent(Context context) {
        return ErrorReporter.append(
                StringBuilders.concat(
                        "SelreLia/Android 0.3.1@selrelia-prod;",
                        Build.MANUFACTURER.replace(' ', '_'),
                        "_",
                        Build.MODEL.replace(' ', '_'),
                        "/"
                ),
                Build.VERSION.RELEASE,
                ";6a5d6b23"
        );
    }
}
