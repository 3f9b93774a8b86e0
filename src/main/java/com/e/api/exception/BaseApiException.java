/*
 * A checked exception that the API methods declare, with the usual message and cause constructors.
 */
package com.e.api.exception;

/**
 * Root of these API exceptions. The no-argument constructor is protected, so only subclasses use
 * it.
 */
public class BaseApiException extends Exception
{
	protected BaseApiException() {}

    public BaseApiException(String message)
    {
        super(message);
    }

    public BaseApiException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public BaseApiException(Throwable cause)
    {
        super(cause);
    }
}
