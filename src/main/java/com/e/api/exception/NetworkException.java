/*
 * Non-final BaseApiException for transport failures, built from an IOException cause or from a
 * plain message. SslHandshakeException extends it.
 */
package com.e.api.exception;

import java.io.IOException;

/**
 * 网络异常
 */
public class NetworkException extends BaseApiException
{
    public NetworkException(IOException cause)
    {
        super(cause);
    }

    public NetworkException(String message)
    {
        super(message);
    }
}
