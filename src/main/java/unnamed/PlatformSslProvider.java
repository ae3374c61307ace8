/*
 * Supplies TLS socket setup on Android. The constructor builds an ordered list of socket adapters:
 * a platform adapter on Android Q and later, then primary, secondary and fallback adapters wrapped
 * lazily. It keeps only those that report support. configureTlsSocket and selectProtocol each
 * delegate to the first kept adapter whose matchesSocket accepts the socket. Certificate
 * validation prefers X509TrustManagerExtensions and otherwise uses a validator over a trust index,
 * and cleartext checks defer to the platform NetworkSecurityPolicy.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

public final class PlatformSslProvider extends SslProviderBase {
    /**
     * Same test the constructor uses to decide whether to create the platform adapter, evaluated
     * once when the class loads.
     */
    public static final boolean PLATFORM_AVAILABLE = BuildChecks.isAndroid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    public final ArrayList providers;

    public PlatformSslProvider() {
        PlatformSocketAdapter platformAdapter;
        if (BuildChecks.isAndroid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            platformAdapter = new PlatformSocketAdapter();
        } else {
            platformAdapter = null;
        }
        LazySocketAdapter primaryAdapter = new LazySocketAdapter(PrimarySocketAdapter.FACTORY);
        LazySocketAdapter secondaryAdapter = new LazySocketAdapter(SecondarySocketAdapter.FACTORY);
        LazySocketAdapter fallbackAdapter = new LazySocketAdapter(FallbackSocketAdapter.FACTORY);
        // Array order sets priority: the platform adapter, when present, is consulted before the
        // three lazy adapters.
        SocketProviderSpi[] socketProviderSpiArr = new SocketProviderSpi[4];
        socketProviderSpiArr[0] = platformAdapter;
        socketProviderSpiArr[1] = primaryAdapter;
        socketProviderSpiArr[2] = secondaryAdapter;
        socketProviderSpiArr[3] = fallbackAdapter;
        ArrayList all = CollectionUtils.listOfNotNull(socketProviderSpiArr);
        ArrayList arrayList = new ArrayList();
        int size = all.size();
        // Support is checked once here, keeping the array order; an adapter unsupported at
        // construction is never tried again by this instance.
        for (int i = 0; i < size; i++) {
            SocketProviderSpi socketProviderSpi = (SocketProviderSpi) all.get(i);
            if (socketProviderSpi.isSupported()) {
                arrayList.add(socketProviderSpi);
            }
        }
        this.providers = arrayList;
    }

    @Override
    public final CertificateValidator buildCertificateValidator(X509TrustManager x509TrustManager) {
        ExtensionsCertificateValidator extensionsValidator;
        X509TrustManagerExtensions x509TrustManagerExtensions = null;
        // The X509TrustManagerExtensions constructor throws IllegalArgumentException for trust
        // managers it cannot wrap; that case is swallowed and falls through to the basic
        // validator.
        try {
            x509TrustManagerExtensions = new X509TrustManagerExtensions(x509TrustManager);
        } catch (IllegalArgumentException unused) {
        }
        if (x509TrustManagerExtensions != null) {
            extensionsValidator = new ExtensionsCertificateValidator(x509TrustManager, x509TrustManagerExtensions);
        } else {
            extensionsValidator = null;
        }
        if (extensionsValidator != null) {
            return extensionsValidator;
        }
        // Used only when the extensions wrapper could not be built.
        return new BasicCertificateValidator(createTrustIndex(x509TrustManager));
    }

    @Override
    public final void configureTlsSocket(SSLSocket sSLSocket, String hostname, List protocols) throws IOException, NoSuchMethodException {
        Object socketProviderSpi;
        ArrayList arrayList = this.providers;
        int size = arrayList.size();
        int i = 0;
        // Stops at the first provider whose matchesSocket accepts the socket, so earlier entries
        // win when several match; with no match socketProviderSpi ends as null.
        while (true) {
            if (i < size) {
                socketProviderSpi = arrayList.get(i);
                int i2 = i + 1;
                if (((SocketProviderSpi) socketProviderSpi).matchesSocket(sSLSocket)) {
                    break;
                } else {
                    i = i2;
                }
            } else {
                socketProviderSpi = null;
                break;
            }
        }
        SocketProviderSpi socketProviderSpi2 = (SocketProviderSpi) socketProviderSpi;
        // With no matching provider the socket is left unconfigured and no exception is raised.
        if (socketProviderSpi2 != null) {
            socketProviderSpi2.configureTlsExtensions(sSLSocket, hostname, protocols);
        }
    }

    @Override
    public final String selectProtocol(SSLSocket sSLSocket) throws NoSuchMethodException {
        Object socketProviderSpi;
        ArrayList arrayList = this.providers;
        int size = arrayList.size();
        int i = 0;
        // Same first-match search as in configureTlsSocket.
        while (true) {
            if (i < size) {
                socketProviderSpi = arrayList.get(i);
                int i2 = i + 1;
                if (((SocketProviderSpi) socketProviderSpi).matchesSocket(sSLSocket)) {
                    break;
                } else {
                    i = i2;
                }
            } else {
                socketProviderSpi = null;
                break;
            }
        }
        SocketProviderSpi socketProviderSpi2 = (SocketProviderSpi) socketProviderSpi;
        if (socketProviderSpi2 != null) {
            return socketProviderSpi2.getSelectedProtocol(sSLSocket);
        }
        // Null means no provider claimed this socket.
        return null;
    }

    @Override
    public final boolean isCleartextTrafficPermitted(String hostname) {
        // getClass() throws NullPointerException on a null hostname before the platform lookup
        // runs.
        hostname.getClass();
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }
}
