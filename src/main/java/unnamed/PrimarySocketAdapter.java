/*
 * Matches TLS sockets by whether their class belongs to one package, sets ALPN protocols on
 * matching sockets through SSLParameters, and reads the negotiated protocol back. The factory and
 * each adapter it creates share the package name and the same prefix test.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

/**
 * OkHttp AndroidSocketAdapter for the sockets of one TLS provider, recognised by the package of
 * their class; FACTORY is the Play Services provider's. ALPN goes through the standard
 * SSLParameters API.
 */
public class PrimarySocketAdapter implements SocketProviderSpi {
    public static final LazySocketAdapter.Factory FACTORY = factory("com.google.android.gms.org.conscrypt");

    private final String packageName;

    public PrimarySocketAdapter(String packageName) {
        this.packageName = packageName;
    }

    static LazySocketAdapter.Factory factory(String packageName) {
        return new LazySocketAdapter.Factory() {
            @Override
            public boolean matchesSocket(SSLSocket socket) {
                // The trailing dot makes the prefix a whole package, so a class in a package that
                // only starts with the same letters, such as "...conscrypt2", does not match.
                return socket.getClass().getName().startsWith(packageName + ".");
            }

            @Override
            public SocketProviderSpi create(SSLSocket socket) {
                return new PrimarySocketAdapter(packageName);
            }
        };
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean matchesSocket(SSLSocket socket) {
        return socket.getClass().getName().startsWith(packageName + ".");
    }

    @Override
    public void configureTlsExtensions(SSLSocket socket, String hostname, List protocols) throws IOException, NoSuchMethodException {
        // A socket from another provider is left untouched.
        if (matchesSocket(socket)) {
            SSLParameters parameters = socket.getSSLParameters();
            // Each protocol's toString gives the name offered in ALPN.
            String[] names = new String[protocols.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = protocols.get(i).toString();
            }
            parameters.setApplicationProtocols(names);
            socket.setSSLParameters(parameters);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket socket) throws NoSuchMethodException {
        if (!matchesSocket(socket)) {
            return null;
        }
        String protocol = socket.getApplicationProtocol();
        // An empty string means no protocol was negotiated, so it returns null, the same as when
        // none is set.
        return protocol == null || protocol.isEmpty() ? null : protocol;
    }
}
