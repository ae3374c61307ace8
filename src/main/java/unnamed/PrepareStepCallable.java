/*
 * Runs one diagnostics step, chosen by type, and reports it as a StepResult holding the step kind,
 * an outcome code, a message and the milliseconds taken. Each step gives 3 when it gets through
 * (connected, resolved, or answered without a 5xx or 408) and 4 otherwise. Any type other than 1
 * or 2, including the 0 set by the no-argument constructor, falls through to the HTTP step.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import dev.selrelia.mobile.android.network.member.MemberApiClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;

/**
 * Diagnostics steps: with a Context (type 1) whether a network is connected; with a host
 * (type 2) its DNS resolution; with no argument an HTTP request to the member API base URL.
 */
public final class PrepareStepCallable implements Callable<StepResult> {
    private final ConnectivityChecker checker;
    private final Context context;
    private final String host;
    private final byte type;

    public PrepareStepCallable(ConnectivityChecker checker, Context context, byte type) {
        this.checker = checker;
        this.context = context;
        this.host = null;
        this.type = type;
    }

    public PrepareStepCallable(ConnectivityChecker checker, String host, byte type) {
        this.checker = checker;
        this.context = null;
        this.host = host;
        this.type = type;
    }

    public PrepareStepCallable(ConnectivityChecker checker) {
        this.checker = checker;
        this.context = null;
        this.host = null;
        this.type = 0;
    }

    @Override
    public StepResult call() throws Exception {
        // The start time is taken before the branch, so every result, failures included, carries
        // the elapsed time.
        long start = System.currentTimeMillis();
        if (type == 1) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing service and no active network both count as not connected.
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            boolean connected = info != null && info.isConnected();
            return new StepResult(StepType.NETWORK, connected ? 3 : 4,
                    !connected ? "No network connection"
                            : info.getTypeName() == null ? "Network available" : "Network available (" + info.getTypeName() + ")",
                    null, System.currentTimeMillis() - start);
        }
        if (type == 2) {
            // Without a host, the host part of the member API base URL is resolved instead.
            String name = host != null ? host : new HttpRequestBuilder().parse(null, MemberApiClient.BASE_URL).build().host;
            try {
                StringBuilder detail = new StringBuilder();
                for (InetAddress address : InetAddress.getAllByName(name)) {
                    // The separator is skipped before the first address, so two results read "a,
                    // b".
                    detail.append(detail.length() == 0 ? "" : ", ").append(address.getHostAddress());
                }
                return new StepResult(StepType.DNS, 3, ConnectivityChecker.truncateMessage(detail.toString()), null,
                        System.currentTimeMillis() - start);
            } catch (UnknownHostException e) {
                return new StepResult(StepType.DNS, 4, "DNS resolution failed: " + name, null,
                        System.currentTimeMillis() - start);
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(MemberApiClient.BASE_URL).openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            int code = connection.getResponseCode();
            // Responses of 400 and above carry their body in the error stream; the body is closed
            // here without being read.
            InputStream body = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            checker.activeStream = body;
            ConnectivityChecker.closeQuietly(body);
            // Only a 5xx or a 408 counts as 4, so a 404 still gives 3 and a 503 gives 4.
            return new StepResult(StepType.HTTP, code >= 500 || code == 408 ? 4 : 3, "HTTP " + code, null,
                    System.currentTimeMillis() - start);
        } catch (IOException e) {
            // Some IOExceptions have no message, so the exception's own string is used instead.
            String message = e.getMessage() != null ? e.getMessage() : e.toString();
            return new StepResult(StepType.HTTP, 4, ConnectivityChecker.truncateMessage(message), null,
                    System.currentTimeMillis() - start);
        } finally {
            // Runs on every path, clearing the checker's reference to the closed body and
            // releasing the connection.
            checker.activeStream = null;
            connection.disconnect();
        }
    }
}
