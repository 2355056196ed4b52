package tls.cert;

import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Base type for chain cleaners. An implementation either returns a chain that ends at a trusted
 * certificate or throws; it never returns a partial chain.
 */
public abstract class CertChainCleanerBase {

    /**
     * Returns a cleaned chain for {@code chain}. This method throws if the complete
     * chain to a trusted certificate cannot be established.
     *
     * @param hostName The hostname associated with this certificate chain.
     * @param chain    A non-empty list of X509 certificates, starting with the target host's
     *                 certificate.
     * @return A cleaned chain.
     * @throws SSLPeerUnverifiedException if the cleaned chain cannot be constructed.
     */
    public abstract List<X509Certificate> clean(String hostName, List<X509Certificate> chain)
            throws SSLPeerUnverifiedException;
}
