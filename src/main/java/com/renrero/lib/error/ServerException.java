/*
 * Checked exception that carries a message; the second constructor accepts a byte argument but
 * passes only the message on.
 */
package com.renrero.lib.error;

public class ServerException extends Exception {
    public ServerException(String message) {
        super(message);
    }

    public ServerException(String message, byte b) {
        super(message);
    }
}
