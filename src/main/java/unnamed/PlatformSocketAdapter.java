/*
 * Handles TLS sockets that the platform's SSLSockets class supports, on Android 10 and later. It
 * turns on session tickets and offers the caller's protocols through ALPN. It then reads back the
 * protocol that was negotiated.
 */
package unnamed;

import android.net.ssl.SSLSockets;
import android.os.Build;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

/**
 * OkHttp Android10SocketAdapter: the platform's own TLS sockets on Android 10 and later.
 */
public final class PlatformSocketAdapter implements SocketProviderSpi {
    public PlatformSocketAdapter() {
    }

    @Override
    public boolean isSupported() {
        // SSLSockets only exists from API 29, the Q release, so older devices must use another
        // adapter.
        return BuildChecks.isAndroid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    @Override
    public boolean matchesSocket(SSLSocket socket) {
        return SSLSockets.isSupportedSocket(socket);
    }

    @Override
    public void configureTlsExtensions(SSLSocket socket, String hostname, List protocols) throws IOException {
        SSLSockets.setUseSessionTickets(socket, true);
        SSLParameters parameters = socket.getSSLParameters();
        // Protocols arrive as objects, and their toString values become the ALPN names, in the
        // caller's order.
        String[] names = new String[protocols.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = protocols.get(i).toString();
        }
        parameters.setApplicationProtocols(names);
        socket.setSSLParameters(parameters);
    }

    @Override
    public String getSelectedProtocol(SSLSocket socket) {
        String protocol = socket.getApplicationProtocol();
        // The platform gives null or an empty string when no protocol was negotiated. Both become
        // null here.
        return protocol == null || protocol.isEmpty() ? null : protocol;
    }
}
