/*
 * Carries a numeric error code; the int argument is widened into the final long field.
 */
package com.e.api.exception;

/**
 * 错误码异常
 *
 */
public final class ErrorCodeException extends BaseApiException
{
	public final long code;
	
	
	public ErrorCodeException(int code)
	{
		this.code = code;
	}
}
