/*
 * Builds a verified certificate chain for a TLS peer, starting from the leaf, which is the first
 * presented certificate. At each step clean either finds a trusted certificate in the index that
 * signed the newest entry, or takes the presented certificate that signed it out of the remaining
 * queue. trustedIssuer looks up index candidates by issuer name, and signedBy checks both the name
 * match and the signature. The walk returns the chain once a self-signed trusted certificate is
 * added, or once a trusted one was found and no further signer exists; otherwise it throws.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.security.auth.x500.X500Principal;

/**
 * OkHttp BasicCertificateChainCleaner: follows issuer signatures from the leaf through the
 * presented certificates until one is signed by a trusted root of the index.
 */
public final class BasicCertificateValidator extends CertificateValidator {
    /**
     * Bounds the walk to nine steps, so a chain that needs more links is rejected as too long.
     */
    private static final int MAX_SIGNERS = 9;
    private final Map<X500Principal, Set<X509Certificate>> trustIndex;

    public BasicCertificateValidator(Map<X500Principal, Set<X509Certificate>> trustIndex) {
        this.trustIndex = trustIndex;
    }

    @Override
    public List<Certificate> clean(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
        Deque<Certificate> queue = new ArrayDeque<>(chain);
        List<Certificate> result = new ArrayList<>();
        // The leaf always heads the result; an empty chain makes removeFirst throw
        // NoSuchElementException.
        result.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;
        for (int c = 0; c < MAX_SIGNERS; c++) {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);
            X509Certificate trusted = trustedIssuer(toVerify);
            if (trusted != null) {
                // A leaf that is itself the trusted certificate is not added a second time.
                if (result.size() > 1 || !toVerify.equals(trusted)) {
                    result.add(trusted);
                }
                // A trusted certificate that signed itself is a root, so the chain is complete.
                if (signedBy(trusted, trusted)) {
                    return result;
                }
                // A trusted certificate that is not self-signed lets the walk go on looking for
                // its signer, and lets it stop successfully if none is found.
                foundTrustedCertificate = true;
                continue;
            }
            boolean found = false;
            for (Iterator<Certificate> i = queue.iterator(); i.hasNext(); ) {
                X509Certificate signingCert = (X509Certificate) i.next();
                if (signedBy(toVerify, signingCert)) {
                    i.remove();
                    result.add(signingCert);
                    found = true;
                    break;
                }
            }
            if (!found) {
                if (foundTrustedCertificate) {
                    return result;
                }
                throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
            }
        }
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    private X509Certificate trustedIssuer(X509Certificate certificate) {
        // Fetching candidates by issuer name limits the signature checks to certificates that
        // could have issued this one.
        Set<X509Certificate> candidates = trustIndex.get(certificate.getIssuerX500Principal());
        if (candidates != null) {
            for (X509Certificate candidate : candidates) {
                if (signedBy(certificate, candidate)) {
                    return candidate;
                }
            }
        }
        return null;
    }

    private static boolean signedBy(X509Certificate certificate, X509Certificate issuer) {
        // Comparing names first skips the signature check for certificates that cannot be the
        // issuer; verify throws on a bad signature, which becomes false.
        if (!certificate.getIssuerX500Principal().equals(issuer.getSubjectX500Principal())) {
            return false;
        }
        try {
            certificate.verify(issuer.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }
}
