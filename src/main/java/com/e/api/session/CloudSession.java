/*
 * A session owns one RestClient for all its requests, and CloudApi reads the address and token
 * from it each time. login posts to oauth/token and replaces the token. setCredentials and clear
 * set the same field directly, and every authentication check and logout method works on that
 * single field. Access type and app keys are fixed at construction.
 */
package com.e.api.session;

import com.e.api.MapReader;
import com.e.api.RestClient;
import com.e.api.exception.BaseApiException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A client's session with the cloud server: the server address, the app keys, and the token
 * that a password login (login(String[])) obtains; it is linked while it holds a token.
 */
public class CloudSession {
    private final AppKeys appKeys;
    private final AccessType accessType;
    /**
     * One client per session, so the proxy and shutdown apply to all of the session's requests.
     */
    private final RestClient client = new RestClient();
    private AccessToken token;
    private String serverUrl;

    public CloudSession(AppKeys appKeys, AccessType accessType) {
        this.appKeys = appKeys;
        this.accessType = accessType;
    }

    public CloudSession(AppKeys appKeys, AccessType accessType, AccessToken token) {
        this(appKeys, accessType);
        this.token = token;
    }

    public final RestClient getClient() {
        return client;
    }

    public final void setProxy(ProxyInfo proxy) {
        client.setProxy(proxy);
    }

    /** Sets the server's address. */
    public final void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public final String getServerUrl() {
        // The setting cloud.server points the client at another server than the app's address.
        String setting = System.getProperty("cloud.server");
        // The property is used only once an address has been set; with none set this returns null
        // even when the property exists.
        return setting != null && serverUrl != null ? setting : serverUrl;
    }

    /** Logs in with the token request's fields (name, value, name, value ...). */
    public final void login(String[] fields) throws BaseApiException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        // Pairs are read as in CloudApi.params; an odd last element is dropped.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            params.put(fields[i], fields[i + 1]);
        }
        // The app key is sent as client_id only when the caller gave none.
        if (!params.containsKey("client_id")) {
            params.put("client_id", appKeys.key);
        }
        // A non-200 answer throws inside post before the token is assigned, so a failed login
        // keeps the previous token.
        Map<String, Object> answer = (Map<String, Object>) client.post(getServerUrl() + "/oauth/token", params);
        token = new AccessToken(MapReader.getString(answer, "access_token"),
                MapReader.getString(answer, "token_secret"));
    }

    public final AccessToken getCredentials() {
        return token;
    }

    public final void setCredentials(AccessToken token) {
        this.token = token;
    }

    /** Whether the session holds a token. */
    public final boolean isAuthenticated() {
        // A token object whose token string is null counts as not signed in.
        return token != null && token.token != null;
    }

    public final boolean isLoggedIn() {
        return isAuthenticated();
    }

    public final boolean isReady() {
        return isAuthenticated();
    }

    /** Drops the token. */
    public final void clear() {
        token = null;
    }

    public final void logout() {
        clear();
    }
}
