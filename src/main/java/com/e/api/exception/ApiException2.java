package com.e.api.exception;

/**
 * Root of these API exceptions. The no-argument constructor is protected, so only subclasses use
 * it.
 */
public class ApiException2 extends Exception
{
	protected ApiException2() {}

    public ApiException2(String message)
    {
        super(message);
    }

    public ApiException2(String message, Throwable cause)
    {
        super(message, cause);
    }

    public ApiException2(Throwable cause)
    {
        super(cause);
    }
}
