/*
 * Abstract base whose subclasses must build an HttpRequest; the connection-setup hook below does
 * nothing unless a subclass overrides it.
 */
package app.net.request.client;

import OooO0oo.o0000oo;

import javax.net.ssl.HostnameVerifier;

public abstract class ClientConfig {

    public abstract HttpRequest buildRequest();

    public void configureConnection(HttpConnection.ConnectionListener listener, HostnameVerifier hostnameVerifier, o0000oo pinDnsClient, TlsCallback tlsCallback) {
        // 默认空实现，子类可选覆盖
    }
}
