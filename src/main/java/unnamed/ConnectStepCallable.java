/*
 * Runs one timed TLS check and returns a StepResult rather than throwing for connection or TLS
 * failures. Success gives status 3 with the session description; failure gives 4 with an error
 * description. Both carry the elapsed milliseconds. The open socket is exposed on the checker's
 * activeStream while the check runs.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.Callable;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Diagnostics TLS step: a TLS handshake with the host on the given port; on success the detail
 * names the protocol and the certificate's expiry. The addresses list is not needed here.
 */
public final class ConnectStepCallable implements Callable<StepResult> {
    private final ConnectivityChecker checker;
    private final String host;
    private final List results;
    private final int port;

    public ConnectStepCallable(ConnectivityChecker checker, String host, List results, int port) {
        this.checker = checker;
        this.host = host;
        this.results = results;
        this.port = port;
    }

    @Override
    public StepResult call() throws IOException {
        long start = System.currentTimeMillis();
        SSLSocket socket = null;
        try {
            socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket(host, port);
            checker.activeStream = socket;
            // A 5-second read timeout caps how long the handshake can wait for the server.
            socket.setSoTimeout(5000);
            socket.startHandshake();
            return new StepResult(StepType.TLS, 3, ConnectivityChecker.describeTlsSession(socket.getSession()), null,
                    System.currentTimeMillis() - start);
        } catch (SSLException e) {
            return new StepResult(StepType.TLS, 4, ConnectivityChecker.describeSslError(e), null,
                    System.currentTimeMillis() - start);
        } catch (IOException e) {
            // Other I/O errors are described together with the host's address. Resolving the host
            // here can itself throw, and that exception leaves call().
            return new StepResult(StepType.TLS, 4, ConnectivityChecker.describeConnectionError(e, InetAddress.getByName(host)), null,
                    System.currentTimeMillis() - start);
        } finally {
            // The field is cleared before the socket closes. The socket is still null here if
            // createSocket threw.
            checker.activeStream = null;
            ConnectivityChecker.closeQuietly(socket);
        }
    }
}
