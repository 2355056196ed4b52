package tls.cert;

import talvaria.imagetotext.pdfscanner.camera.scanner.CommonUtils;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * A certificate chain cleaner that builds the chain up to a certificate found in the given
 * trust root index.
 */
public final class CertChainCleaner extends CertChainCleanerBase {

    /** Maximum number of signers followed before the chain is rejected as too long. */
    private static final int MAX_SIGNERS = 9;

    public final TrustRootIndex trustRootIndex;

    public CertChainCleaner(TrustRootIndex trustRootIndex) {
        this.trustRootIndex = trustRootIndex;
    }

    @Override
    public List<X509Certificate> clean(String hostName, List<X509Certificate> chain)
            throws SSLPeerUnverifiedException {
        // Copies the chain so that used signers can be removed. removeFirst throws on an empty
        // deque, so the chain must hold at least the leaf certificate.
        Deque<X509Certificate> queue = new ArrayDeque<>(chain);

        List<X509Certificate> result = new ArrayList<>();
        result.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;

        // Each pass adds at most one certificate to result. If no trusted self-signed certificate
        // closes the chain within MAX_SIGNERS passes, the loop ends and the chain is rejected as
        // too long.
        search:
        for (int c = 0; c < MAX_SIGNERS; c++) {
            X509Certificate toVerify = result.get(result.size() - 1);

            // If this cert has been signed by a trusted cert, use that. Add the trusted certificate
            // to the end of the chain unless it's already present. (That would happen if the first
            // certificate in the chain is itself self-signed).
            X509Certificate trustedCert = trustRootIndex.findIssuer(toVerify);
            if (trustedCert != null) {
                // This skips the add only when the leaf itself is the trusted certificate, so it
                // is not listed twice. Once result holds more than the leaf, the trusted
                // certificate is always appended.
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }
                boolean selfSigned = false;
                // The chain ends only on a trusted certificate whose issuer equals its subject and
                // that verifies under its own key. Otherwise the next pass looks for that
                // certificate's own issuer.
                if (trustedCert.getIssuerDN().equals(trustedCert.getSubjectDN())) {
                    try {
                        trustedCert.verify(trustedCert.getPublicKey());
                        selfSigned = true;
                    } catch (GeneralSecurityException ignored) {
                    }
                }
                if (selfSigned) {
                    return result; // The self-signed cert signature is valid. We're done.
                }
                // Records that a trusted certificate is in result, so a later pass that finds no
                // further signer can still accept the chain.
                foundTrustedCertificate = true;
                continue;
            }

            // Search for a certificate in the chain that signed this cert.
            for (Iterator<X509Certificate> i = queue.iterator(); i.hasNext(); ) {
                X509Certificate signingCert = i.next();
                boolean signed = false;
                // Matching names only narrows the candidates; a certificate counts as the signer
                // only if the signature verifies.
                if (toVerify.getIssuerDN().equals(signingCert.getSubjectDN())) {
                    try {
                        toVerify.verify(signingCert.getPublicKey());
                        signed = true;
                    } catch (GeneralSecurityException ignored) {
                    }
                }
                if (signed) {
                    // A used signer is removed so it cannot be picked again. Presented
                    // certificates that never sign anything stay out of the result.
                    i.remove();
                    result.add(signingCert);
                    continue search;
                }
            }

            // No signer was found in the trust roots or among the remaining certificates. The
            // chain is accepted only if a trusted certificate was already reached.
            if (foundTrustedCertificate) {
                return result; // We've reached a trusted certificate.
            } else {
                throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
            }
        }

        throw new SSLPeerUnverifiedException(CommonUtils.appendList("Certificate chain too long: ", result));
    }

    /**
     * Two cleaners are equal exactly when their trust root indexes are equal.
     */
    @Override public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CertChainCleaner)) return false;
        return ((CertChainCleaner) other).trustRootIndex.equals(trustRootIndex);
    }

    @Override public int hashCode() {
        return trustRootIndex.hashCode();
    }
}
