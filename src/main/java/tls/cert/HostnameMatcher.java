/*
 * Checks a server host name against the peer certificate's subject alternative names, acting as a
 * HostnameVerifier. IP literals are compared case-insensitively with IP address entries only.
 * Other names are lower-cased, made absolute with a trailing dot, and matched against DNS entries
 * either exactly or through a single leading wildcard. The subject common name is never consulted,
 * so a certificate without a matching alternative name fails.
 */
package tls.cert;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import okhttp3.internal.Util;

public final class HostnameMatcher implements HostnameVerifier {

    public static final HostnameMatcher INSTANCE = new HostnameMatcher();

    /** Subject alternative name type for DNS names. */
    static final int ALT_DNS_NAME = 2;

    /** Subject alternative name type for IP addresses. */
    static final int ALT_IPA_NAME = 7;

    /**
     * Returns the IP address alternative names followed by the DNS alternative names.
     */
    public static ArrayList<String> allSubjectAltNames(X509Certificate c) {
        List<String> altIpaNames = subjectAltNames(c, HostnameMatcher.ALT_IPA_NAME);
        List<String> altDnsNames = subjectAltNames(c, HostnameMatcher.ALT_DNS_NAME);
        ArrayList<String> names = new ArrayList<>(altIpaNames.size() + altDnsNames.size());
        names.addAll(altIpaNames);
        names.addAll(altDnsNames);
        return names;
    }

    /** Returns the alternative names of the given type; empty if there are none or parsing fails. */
    public static List<String> subjectAltNames(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<>();
        try {
            Collection<List<?>> c = certificate.getSubjectAlternativeNames();
            if (c == null) {
                return Collections.emptyList();
            }
            for (List<?> altName : c) {
                // Each entry is a list whose element 0 is the type number and element 1 the value;
                // shorter or untyped entries are skipped.
                if (altName != null && altName.size() >= 2) {
                    Integer altNameType = (Integer) altName.get(0);
                    if (altNameType == null) {
                        continue;
                    }
                    if (altNameType == type) {
                        String altNameString = (String) altName.get(1);
                        if (altNameString != null) {
                            result.add(altNameString);
                        }
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    @Override public boolean verify(String host, SSLSession session) {
        try {
            // Only the first peer certificate is checked; an SSLException from the session means
            // the host is not verified.
            return verifyHostname(host, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    public static boolean verifyHostname(String hostname, X509Certificate certificate) {
        if (Util.verifyAsIpAddress(hostname)) {
            List<String> altNames = subjectAltNames(certificate, ALT_IPA_NAME);
            int size = altNames.size();
            for (int i = 0; i < size; i++) {
                String altName = altNames.get(i);
                if (hostname.equalsIgnoreCase(altName)) {
                    return true;
                }
            }
            return false;
        }
        String hostNameS = hostname.toLowerCase(Locale.US);
        for (String altName : subjectAltNames(certificate, ALT_DNS_NAME)) {
            // Malformed names are skipped: empty ones, ones with a leading dot, and ones with a
            // trailing double dot. Because the host test sits inside the loop, a malformed host
            // matches nothing.
            if (hostNameS.length() == 0 || hostNameS.startsWith(".") || hostNameS.endsWith("..")
                    || altName == null || altName.length() == 0 || altName.startsWith(".")
                    || altName.endsWith("..")) {
                continue;
            }
            // Compare both names in absolute form, with a trailing dot.
            String absoluteHost = hostNameS.endsWith(".") ? hostNameS : hostNameS.concat(".");
            String pattern = (altName.endsWith(".") ? altName : altName.concat(".")).toLowerCase(Locale.US);
            if (!pattern.contains("*")) {
                if (absoluteHost.equals(pattern)) {
                    return true;
                }
                continue;
            }
            // Only a single leading "*." wildcard is accepted, and it matches exactly one label.
            if (pattern.startsWith("*.") && pattern.indexOf('*', 1) == -1
                    && absoluteHost.length() >= pattern.length() && !"*.".equals(pattern)) {
                // To get here, the length check and the "*." exclusion have already stopped a bare
                // wildcard, or a host shorter than the pattern, from matching, leaving at least
                // one character for the wildcard label.
                String suffix = pattern.substring(1);
                if (absoluteHost.endsWith(suffix)) {
                    int prefixLength = absoluteHost.length() - suffix.length();
                    if (prefixLength <= 0 || absoluteHost.lastIndexOf('.', prefixLength - 1) == -1) {
                        return true;
                    }
                }
            }
        }
        // Reached when no alternative name matched, including when the certificate has no DNS
        // names at all.
        return false;
    }
}
