package com.e.api.session;

/** An http proxy the client connects through. */
public final class ProxyInfo {
    public final String host;
    public final int port;

    /**
     * Every connection the client opens after this goes through this HTTP proxy.
     */
    public ProxyInfo(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
