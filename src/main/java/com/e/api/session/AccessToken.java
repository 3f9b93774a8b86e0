package com.e.api.session;

import java.io.Serializable;

/** A signed-in session's token (a) and secret (b). */
public final class AccessToken implements Serializable {
    public final String a;
    public final String b;

    /**
     * Either part may be null; CloudSession counts as linked only when the token part is set.
     */
    public AccessToken(String token, String secret) {
        this.a = token;
        this.b = secret;
    }
}
