package com.cydavia.ssosdk.callback;

/**
 * Receives the result code and message of an SSO session call (SessionService).
 */
public interface SsoCallback {
    /**
     * The result code also comes as a string.
     */
    void ssoDataCallbackToString(String result, String message);
}
