/*
 * An immutable pair of strings; either may be null, since login stores whatever the answer holds.
 */
package com.e.api.session;

import java.io.Serializable;

/** A signed-in session's token and secret. */
public final class AccessToken implements Serializable {
    public final String token;
    public final String secret;

    public AccessToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
