package unnamed;

import java.io.IOException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

/**
 * OkHttp Platform: TLS behaviour of the runtime. The defaults use the standard JSSE API.
 */
public abstract class SslProviderBase {

    protected SslProviderBase() {
    }

    public CertificateValidator buildCertificateValidator(X509TrustManager trustManager) {
        return new BasicCertificateValidator(createTrustIndex(trustManager));
    }

    /** Sets the ALPN protocols (names of the list's elements) on the socket. */
    public void configureTlsSocket(SSLSocket socket, String hostname, List protocols) throws IOException, NoSuchMethodException {
        SSLParameters parameters = socket.getSSLParameters();
        String[] names = new String[protocols.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = protocols.get(i).toString();
        }
        parameters.setApplicationProtocols(names);
        socket.setSSLParameters(parameters);
    }

    /** The negotiated ALPN protocol, or null when none was. */
    public String selectProtocol(SSLSocket socket) throws NoSuchMethodException {
        String protocol = socket.getApplicationProtocol();
        return protocol == null || protocol.isEmpty() ? null : protocol;
    }

    public boolean isCleartextTrafficPermitted(String hostname) {
        return true;
    }

    /** The trust manager's accepted issuers by subject (OkHttp TrustRootIndex). */
    public Map<X500Principal, Set<X509Certificate>> createTrustIndex(X509TrustManager trustManager) {
        Map<X500Principal, Set<X509Certificate>> index = new HashMap<>();
        for (X509Certificate certificate : trustManager.getAcceptedIssuers()) {
            index.computeIfAbsent(certificate.getSubjectX500Principal(), key -> new HashSet<>()).add(certificate);
        }
        return index;
    }
}
