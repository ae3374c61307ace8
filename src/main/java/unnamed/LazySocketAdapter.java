/*
 * Wraps a factory and builds the real socket adapter lazily from the first socket the factory
 * matches, then reuses that adapter for every later socket. Calls made before any match find no
 * adapter: TLS setup does nothing and the selected protocol is null.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * OkHttp DeferredSocketAdapter: creates its adapter from the factory the first time a socket of
 * that provider comes along.
 */
public final class LazySocketAdapter implements SocketProviderSpi {
    /** OkHttp DeferredSocketAdapter.Factory. */
    public interface Factory {
        boolean matchesSocket(SSLSocket socket);

        SocketProviderSpi create(SSLSocket socket);
    }

    private final Factory factory;
    private SocketProviderSpi delegate;

    public LazySocketAdapter(Factory factory) {
        this.factory = factory;
    }

    @Override
    public boolean isSupported() {
        // Reports support unconditionally; whether a given socket is handled is decided per socket
        // by matchesSocket.
        return true;
    }

    @Override
    public boolean matchesSocket(SSLSocket socket) {
        // Asks the factory directly, without creating the adapter.
        return factory.matchesSocket(socket);
    }

    /**
     * Synchronized so that concurrent first calls create the adapter only once.
     */
    private synchronized SocketProviderSpi delegate(SSLSocket socket) {
        if (delegate == null && factory.matchesSocket(socket)) {
            delegate = factory.create(socket);
        }
        return delegate;
    }

    @Override
    public void configureTlsExtensions(SSLSocket socket, String hostname, List protocols) throws IOException, NoSuchMethodException {
        SocketProviderSpi adapter = delegate(socket);
        if (adapter != null) {
            adapter.configureTlsExtensions(socket, hostname, protocols);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket socket) throws NoSuchMethodException {
        SocketProviderSpi adapter = delegate(socket);
        return adapter != null ? adapter.getSelectedProtocol(socket) : null;
    }
}
