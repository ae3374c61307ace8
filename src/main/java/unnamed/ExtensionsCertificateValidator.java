/*
 * Cleans a server's certificate chain by asking the platform's X509TrustManagerExtensions to
 * verify it for the host and return the trusted chain. A verification failure is turned into
 * SSLPeerUnverifiedException.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;

import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

/**
 * OkHttp AndroidCertificateChainCleaner: the platform's trust manager extensions build the
 * trusted chain.
 */
public final class ExtensionsCertificateValidator extends CertificateValidator {
    private final X509TrustManager trustManager;
    private final X509TrustManagerExtensions extensions;

    public ExtensionsCertificateValidator(X509TrustManager trustManager, X509TrustManagerExtensions extensions) {
        this.trustManager = trustManager;
        this.extensions = extensions;
    }

    @Override
    public List<Certificate> clean(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
        // The list must hold only X509Certificate values; any other element makes toArray throw
        // ArrayStoreException.
        X509Certificate[] certificates = chain.toArray(new X509Certificate[0]);
        try {
            // RSA is passed as the auth type for the check, and the returned chain is copied into
            // a new ArrayList so the caller gets a list it can change.
            return new ArrayList<>(extensions.checkServerTrusted(certificates, "RSA", hostname));
        } catch (CertificateException e) {
            // SSLPeerUnverifiedException takes only a message, so initCause attaches the original
            // exception.
            SSLPeerUnverifiedException exception = new SSLPeerUnverifiedException(e.getMessage());
            exception.initCause(e);
            throw exception;
        }
    }

    @Override
    public boolean equals(Object other) {
        // Two validators are equal when they wrap the very same trust manager instance, and
        // hashCode uses that instance's identity hash to match.
        return other instanceof ExtensionsCertificateValidator
                && ((ExtensionsCertificateValidator) other).trustManager == trustManager;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(trustManager);
    }
}
