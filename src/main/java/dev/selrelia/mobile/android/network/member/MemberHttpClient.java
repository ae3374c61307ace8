/*
 * Builds one shared HTTP client for member requests, lazily and at most once. The client has
 * 15-second connect and 30-second read and write timeouts and a DNS resolver that puts IPv4
 * addresses first. Two interceptors run in order. The first refreshes a session close to expiry,
 * rejects token-less requests to protected paths and applies the headers from
 * MemberRequestHeaders. The second is a RetryInterceptor.
 */
package dev.selrelia.mobile.android.network.member;

import android.content.Context;

import dev.selrelia.mobile.android.MyApp;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.AppSession;
import unnamed.Interceptor;
import unnamed.Lists;
import unnamed.OkHttpClient;
import unnamed.OkHttpClientBuilder;
import unnamed.RealChain;
import unnamed.Request;
import unnamed.RequestBuilder;
import unnamed.RetryInterceptor;
import unnamed.SessionManager;
import unnamed.Util;

public final class MemberHttpClient {
    private static final String REFRESH_PATH = "/account/token/refresh";
    /**
     * volatile so that the lock-free read in get() sees a client that another thread has fully
     * built and published.
     */
    private static volatile OkHttpClient client;

    private MemberHttpClient() {}

    public static OkHttpClient get() {
        OkHttpClient current = client;
        if (current != null) {
            return current;
        }
        // Second null check under the class lock: two threads that both saw null on the fast path
        // still build only one client.
        synchronized (MemberHttpClient.class) {
            if (client == null) {
                client = build();
            }
            return client;
        }
    }

    private static OkHttpClient build() {
        OkHttpClientBuilder builder = new OkHttpClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout = Util.durationMillis(15L, unit);
        builder.readTimeout = Util.durationMillis(30L, unit);
        builder.writeTimeout = Util.durationMillis(30L, unit);
        builder.retryOnConnectionFailure = true;
        // IPv4 addresses first, then IPv6
        builder.dns = hostname -> {
            List<InetAddress> addresses;
            try {
                InetAddress[] allByName = InetAddress.getAllByName(hostname);
                addresses = Lists.asList(allByName);
            } catch (NullPointerException e) {
                UnknownHostException unknownHost = new UnknownHostException("Broken system behaviour for dns lookup of ".concat(hostname));
                unknownHost.initCause(e);
                throw unknownHost;
            }
            List<InetAddress> ipv4 = new ArrayList<>();
            List<InetAddress> ipv6 = new ArrayList<>();
            for (InetAddress inetAddress : addresses) {
                if (inetAddress instanceof Inet4Address) {
                    ipv4.add(inetAddress);
                } else if (inetAddress instanceof Inet6Address) {
                    ipv6.add(inetAddress);
                }
            }
            // With no IPv4 address, the lookup result is returned as it came. Otherwise only Inet4
            // and Inet6 addresses are kept, each family in its original order. Example: [v6a, v4a,
            // v6b, v4b] becomes [v4a, v4b, v6a, v6b].
            if (ipv4.isEmpty()) {
                return addresses;
            }
            List<InetAddress> ordered = new ArrayList<>(ipv4.size() + ipv6.size());
            ordered.addAll(ipv4);
            ordered.addAll(ipv6);
            return ordered;
        };
        // Added first, so it rewrites the request before passing it on to the retry interceptor.
        builder.interceptors.add(headersInterceptor());
        RetryInterceptor retryInterceptor = new RetryInterceptor();
        retryInterceptor.level = 1;
        retryInterceptor.level = 4;
        builder.interceptors.add(retryInterceptor);
        return new OkHttpClient(builder);
    }

    private static Interceptor headersInterceptor() {
        return chain -> {
            Request request = ((RealChain) chain).request;
            String path = request.url.encodedPath();
            // The refresh request itself skips the expiry check, so it never calls
            // SessionManager.refresh from its own interception.
            if (!path.endsWith(REFRESH_PATH)) {
                Context context = MyApp.appContext;
                AppSession session = AppSession.current();
                long expiresAt;
                // expiresAt is read while holding the session's monitor.
                synchronized (session) {
                    expiresAt = session.expiresAt;
                }
                // refresh the session when it expires within five minutes
                if (expiresAt > 0 && expiresAt - System.currentTimeMillis() <= 300000) {
                    context.getApplicationContext();
                    SessionManager.refresh();
                }
            }
            // The token is read after any refresh, so a renewed token is the one that gets sent.
            String token = AppSession.current().accessToken;
            // A null or blank token on a non-exempt path fails here before anything is sent; the
            // exception carries the path.
            if ((token == null || token.trim().isEmpty()) && !MemberRequestHeaders.isTokenExempt(path)) {
                throw new AuthRequiredException(path);
            }
            RequestBuilder builder = request.newBuilder();
            for (Map.Entry<String, String> header : MemberRequestHeaders.create(MyApp.appContext, token).entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            // Builds a throwaway request only to read the trace header as it now stands. An absent
            // value, or one that is not 32 lowercase hex characters, is replaced with a fresh id.
            if (!MemberRequestHeaders.isValidTraceId(builder.build().headers.get(MemberRequestHeaders.HEADER_TRACE_ID))) {
                builder.header(MemberRequestHeaders.HEADER_TRACE_ID, MemberRequestHeaders.newTraceId());
            }
            return ((RealChain) chain).proceed(builder.build());
        };
    }
}
