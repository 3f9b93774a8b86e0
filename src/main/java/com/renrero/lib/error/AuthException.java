/*
 * Exception subtype of ServerException whose only constructor passes a null message.
 */
package com.renrero.lib.error;

public final class AuthException extends ServerException {
    protected AuthException() {
        super(null);
    }
}
