/*
 * Runs the TCP step of the connectivity diagnostics by trying each address in order with a
 * 5-second connect timeout. It returns status 3 for the first address that connects and status 4
 * otherwise, with the elapsed milliseconds since the call began. While a connect is pending, the
 * socket is exposed through checker.activeStream and is cleared and closed after each attempt.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Diagnostics TCP step: connects to the given addresses (the API host's, resolved again when none
 * are given) in turn, on the given port, until one accepts.
 */
public final class ResolveStepCallable implements Callable<StepResult> {
    private final ConnectivityChecker checker;
    private final List results;
    private final int port;

    public ResolveStepCallable(ConnectivityChecker checker, List results, int port) {
        this.checker = checker;
        this.results = results;
        this.port = port;
    }

    @Override
    public StepResult call() {
        long start = System.currentTimeMillis();
        // A null or empty list falls back to a fresh resolve; if that also yields nothing, the
        // step fails at once with zero elapsed time.
        List addresses = results != null && !results.isEmpty() ? results : ConnectivityChecker.resolveApiAddresses();
        if (addresses.isEmpty()) {
            return new StepResult(StepType.TCP, 4, "No address to connect to", null, 0L);
        }
        String detail = null;
        for (Object item : addresses) {
            InetAddress address = (InetAddress) item;
            Socket socket = new Socket();
            checker.activeStream = socket;
            try {
                socket.connect(new InetSocketAddress(address, port), 5000);
                // Returning inside try still runs the finally block, so even the connected socket
                // is closed; the step checks reachability only.
                return new StepResult(StepType.TCP, 3, "Connected to " + address.getHostAddress() + ":" + port, null,
                        System.currentTimeMillis() - start);
            } catch (IOException e) {
                detail = ConnectivityChecker.describeConnectionError(e, address);
            } finally {
                checker.activeStream = null;
                ConnectivityChecker.closeQuietly(socket);
            }
        }
        // detail holds only the last address's error. Example: two addresses both refused are
        // reported with the second one's description.
        return new StepResult(StepType.TCP, 4, detail, null, System.currentTimeMillis() - start);
    }
}
