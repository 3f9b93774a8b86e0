package com.e.api.session;

/** The app's key and secret that the client sends with a token request. */
public final class AppKeys {
    public final String key;
    public final String secret;

    /**
     * key is sent as client_id when the login's fields hold none.
     */
    public AppKeys(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }
}
