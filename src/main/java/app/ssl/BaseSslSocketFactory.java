/*
 * Base class for custom SSL socket factories, holding the platform's default HTTPS socket factory.
 */
package app.ssl;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public abstract class BaseSslSocketFactory extends SSLSocketFactory {
    public SSLSocketFactory defaultSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
}
