/*
 * Runs one stage of a network diagnostic and reports its progress. createStepCallable builds a
 * Callable for each StepType. runStep runs that Callable on a new single-thread executor, gives it
 * a time limit taken from the shared deadlineMs, and retries timeout-like failures once. It posts
 * each attempt's start and result to the listener on the main thread. The static helpers resolve
 * the API host's addresses and turn IOException and SSLException messages into short labels. The
 * cancelled flag and activeStream are shared with the steps, and deadlineMs must be set before
 * runStep: left at 0, every step returns "Step timeout" at once.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import dev.selrelia.mobile.android.network.member.MemberApiClient;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public final class ConnectivityChecker {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed object.
     */
    public static volatile ConnectivityChecker instance;
    public ExecutorService executor;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The stream a step currently has open. On timeout runStep closes it, because
     * future.cancel(true) only interrupts the worker thread, and closing the stream is what
     * releases a step blocked on it.
     */
    public volatile Closeable activeStream;
    public volatile boolean running;
    /**
     * Checked before each attempt and again after it. Once set, any result is replaced by status 6
     * "Cancelled", and the retry loop stops.
     */
    public volatile boolean cancelled;
    /**
     * An absolute wall-clock deadline shared by every step. Each attempt's timeout is min(5000,
     * time left), so with 3200 ms left an attempt may run for 3200 ms.
     */
    public long deadlineMs;

    private static final int STEP_TIMEOUT_MS = 5000;
    /**
     * Each step runs at most twice: the first attempt plus one retry.
     */
    private static final int MAX_ATTEMPTS = 2;

    public static ConnectivityChecker getInstance() {
        ConnectivityChecker result = instance;
        if (result == null) {
            synchronized (ConnectivityChecker.class) {
                result = instance;
                if (result == null) {
                    instance = result = new ConnectivityChecker();
                }
            }
        }
        return result;
    }
    

    /**
     * Maps the step's ordinal to a Callable. Ordinals 0, 1 and 4 all use PrepareStepCallable with
     * different arguments, 2 resolves and 3 connects. Any other ordinal is reported through
     * ErrorHelper and yields null.
     */
    public final Callable createStepCallable(Context context, StepType stepType, String foundIp, int port, List overallResults) {
        switch (stepType.ordinal()) {
            case 0:
                return new PrepareStepCallable(this, context, (byte) 1);
            case 1:
                return new PrepareStepCallable(this, foundIp, (byte) 2);
            case 2:
                return new ResolveStepCallable(this, overallResults, port);
            case 3:
                return new ConnectStepCallable(this, foundIp, overallResults, port);
            case 4:
                return new PrepareStepCallable(this);
            default:
                ErrorHelper.reportUnexpected(stepType, "Unknown step ");
                return null;
        }
    }

    public final StepResult runStep(StepType stepType, Callable callable, DiagnosticsListener listener) {
        StepResult result = null;

        for(int attempt = 1; attempt <= MAX_ATTEMPTS; ++attempt) {
            if (cancelled) {
                // If cancelled before a retry, the previous attempt's result is kept; a fresh
                // "Cancelled" result is built only when nothing ran yet.
                return result != null ? result : new StepResult(stepType, 6, "Cancelled", null, 0);
            }

            long remainingMs = deadlineMs - System.currentTimeMillis();
            if (remainingMs <= 0L) {
                // Returns a timeout result without running the callable once the shared deadline
                // has passed, recording the full 5000 ms step limit.
                return new StepResult(stepType, 5, "Step timeout", null, STEP_TIMEOUT_MS);
            }

            // A status-2 result with no detail is posted before the callable runs, so each attempt
            // notifies the listener twice.
            StepResult stepResult = new StepResult(stepType, 2, null, null, 0L);

            StepResultRunnable stepRunnable =  new StepResultRunnable(listener, stepResult, (byte) 9);

            mainHandler.post(stepRunnable);

            long stepTimeout = Math.min(STEP_TIMEOUT_MS, remainingMs);

            // A fresh executor is made for each attempt. Shutting it down in finally interrupts a
            // worker still running after a timeout, so it is never reused.
            ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory((byte) 1));

            Future future = executor.submit(callable);

            try {
                result = (StepResult) future.get(stepTimeout, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                // Interrupts the worker, then closes activeStream so that a blocking read or
                // connect in the step also returns.
                future.cancel(true);
                Closeable closeable = activeStream;
                if (closeable != null) {
                    closeQuietly(closeable);
                }
                result = new StepResult(stepType, 5, "Step timeout", null, STEP_TIMEOUT_MS);
            } catch (Exception e) {
                // future.get wraps the step's exception in an ExecutionException, whose message is
                // the cause's toString(). The detail therefore starts with the cause's class name,
                // and truncateMessage cuts it to 120 characters.
                String message = e.getMessage() != null ? e.getMessage() : e.toString();
                result = new StepResult(stepType, 4, truncateMessage(message), null, 0L);
            } finally {
                executor.shutdownNow();
            }

            if (cancelled) {
                result = new StepResult(stepType, 6, "Cancelled", null, 0L);
            }

            StepResultRunnable finalResultRunnable = new StepResultRunnable(listener, result, (byte) 9);

            mainHandler.post(finalResultRunnable);

            // Status 3, status 6 or a passed deadline stop the loop. A status-5 timeout skips the
            // checks below and is always retried if an attempt is left.
            if (result.status == 3 || result.status == 6 || System.currentTimeMillis() >= deadlineMs) break;

            if (result.status != 5) {
                StepType stepType2 = result.step;
                String detail = result.detail;

                // A failure with no detail text gives nothing to match, so it is never retried.
                if (detail == null) break;

                String lower = detail.toLowerCase();
                boolean retryable = false;

                // TCP and TLS failures retry on "timeout", "timed out" or "unreachable". HTTP
                // failures retry on 408, 500, 502, 503 or 504 anywhere in the detail, or on
                // "timeout". Any other step never retries. Example: "HTTP 503" retries, "HTTP 404"
                // stops.
                if (stepType2 != StepType.TCP && stepType2 != StepType.TLS) {
                    if (stepType2 == StepType.HTTP) {
                        retryable = detail.contains("408") || detail.contains("500") || detail.contains("502") || detail.contains("503") || detail.contains("504") || lower.contains("timeout");
                    }
                } else {
                    retryable = lower.contains("timeout") || lower.contains("timed out") || lower.contains("unreachable");
                }

                if (!retryable) break;
            }
        }

        // Returns the last attempt's result, whether it succeeded or failed.
        return result;
    }

    /**
     * Resolves every address of the host in MemberApiClient.BASE_URL. Any failure, from URL
     * parsing to DNS lookup, yields an empty list instead of an exception.
     */
    public static List resolveApiAddresses() {
        try {
            HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder();

            httpRequestBuilder.parse(null, MemberApiClient.BASE_URL);

            String host = httpRequestBuilder.build().host;

            InetAddress[] allByName = InetAddress.getAllByName(host);
            ArrayList addresses = new ArrayList(allByName.length);

            for(int index = 0; index < allByName.length; ++index) {
                addresses.add(allByName[index]);
            }

            List result = Collections.unmodifiableList(addresses);
            return result;
        } catch(Exception e) {
            return Collections.EMPTY_LIST;
        }
    }

    /**
     * Timeout wording is checked first, so a message holding both "timed out" and "refused" is
     * labelled a timeout. Example: "connect timed out" becomes "Connection timeout (" plus the
     * address and ")".
     */
    public static String describeConnectionError(IOException e, InetAddress ip) {
        String message = e.getMessage() != null ? e.getMessage() : e.toString();
        String lower = message.toLowerCase();
        if (!lower.contains("timed out") && !lower.contains("timeout")) {
            if (lower.contains("refused")) return "Connection refused (" + ip.getHostAddress() + ")";
            if (lower.contains("unreachable")) return "Route unreachable (" + ip.getHostAddress() + ")";
            return truncateMessage(message);
        }
        return "Connection timeout (" + ip.getHostAddress() + ")";
    }

    /**
     * The checks run in order, so "expired" wins over everything else. Any
     * SSLPeerUnverifiedException counts as a hostname mismatch whatever its text. A message
     * matching no keyword is passed through truncateMessage.
     */
    public static String describeSslError(SSLException e) {
        String message = e.getMessage() != null ? e.getMessage() : e.toString();
        String lower = message.toLowerCase();
        if (lower.contains("expired")) return "Certificate expired";
        if (e instanceof SSLPeerUnverifiedException || lower.contains("doesn't match") || lower.contains("does not match")) {
            return "Certificate hostname mismatch";
        }
        if (lower.contains("trust") || lower.contains("certpath") || lower.contains("issuer")) {
            return "Certificate chain not trusted";
        }
        if (lower.contains("protocol")) return "TLS protocol not supported";
        return truncateMessage(message);
    }

    /**
     * Turns CR and LF into spaces, trims, and keeps at most the first 120 characters so the detail
     * fits on one line. Null input gives null.
     */
    public static String truncateMessage(String message) {
        if (message == null) return null;
        String cleaned = message.replace('\n', ' ').replace('\r', ' ').trim();
        if (cleaned.length() > 120) {
            cleaned = cleaned.substring(0, 120);
        }
        return cleaned;
    }

    /**
     * Gives the negotiated protocol, plus the leaf certificate's expiry when the first peer
     * certificate is X.509. If the peer certificates can't be read, the exception is swallowed and
     * only the protocol is returned.
     */
    public static String describeTlsSession(SSLSession session) {
        StringBuilder sb = new StringBuilder();
        sb.append(session.getProtocol());
        try {
            Certificate[] certs = session.getPeerCertificates();
            if (certs != null && certs.length > 0 && certs[0] instanceof X509Certificate) {
                X509Certificate x509 = (X509Certificate) certs[0];
                sb.append("; valid until ").append(x509.getNotAfter());
            }
        } catch (Exception ignored) {}
        return sb.toString();
    }

    /**
     * Ignores null and swallows IOException from close, so cleanup after a timeout can't throw.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {}
    }
}
