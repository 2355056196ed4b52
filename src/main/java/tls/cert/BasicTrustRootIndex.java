/*
 * Keeps trusted certificates in a map from subject name to an insertion-ordered set. findIssuer
 * looks up the set under a certificate's issuer name and returns the first member whose public key
 * verifies that certificate's signature. Equality and hash come from that map alone, so two
 * indexes built from equal certificates are equal.
 */
package tls.cert;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/**
 * A trust root index backed by a fixed set of trusted certificates, grouped by subject.
 */
public final class BasicTrustRootIndex implements TrustRootIndex {

    /**
     * Indexes certificates by their subjects.
     */
    public final LinkedHashMap<X500Principal, Set<X509Certificate>> certificatesBySubject = new LinkedHashMap<>();

    public BasicTrustRootIndex(X509Certificate... trustedCertificates) {
        for (X509Certificate certificate : trustedCertificates) {
            X500Principal subject = certificate.getSubjectX500Principal();
            Set<X509Certificate> subjectCertificates = certificatesBySubject.get(subject);
            // Several certificates can share a subject, such as an old and a new root; they go
            // into one set, and an equal certificate passed twice is kept once.
            if (subjectCertificates == null) {
                subjectCertificates = new LinkedHashSet<>(1);
                certificatesBySubject.put(subject, subjectCertificates);
            }
            subjectCertificates.add(certificate);
        }
    }

    @Override
    public X509Certificate findIssuer(X509Certificate cert) {
        X500Principal subject = cert.getIssuerX500Principal();

        Set<X509Certificate> subjectCertificates = certificatesBySubject.get(subject);
        if (subjectCertificates == null) {
            return null;
        }
        for (X509Certificate trusted : subjectCertificates) {
            PublicKey publicKey = trusted.getPublicKey();
            try {
                // A matching name is not enough: verify throws unless this key made the signature,
                // and then the next candidate is tried.
                cert.verify(publicKey);
                return trusted;
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof BasicTrustRootIndex)) {
            return false;
        }
        return ((BasicTrustRootIndex) other).certificatesBySubject.equals(certificatesBySubject);
    }

    @Override
    public int hashCode() {
        return certificatesBySubject.hashCode();
    }
}
