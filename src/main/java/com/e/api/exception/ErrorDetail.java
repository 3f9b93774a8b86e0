package com.e.api.exception;

import java.util.Map;

/**
 * Error details read from a server error body.
 */
public final class ErrorDetail
{
	public String message;
	
	/** A message that can be showed to user directly. */
	public String userMessage;


	/**
	 * A null map leaves both messages null. "user_error" fills userMessage only when it is a
	 * String.
	 */
	public ErrorDetail(Map<String, Object> entries)
	{
		if (entries != null)
		{
            Object
            error = entries.get("error");
            if (error instanceof String) message = (String)error; else
            if (error instanceof Map) for (Object value : ((Map)error).values()) {
                if (value instanceof String) {
                	message = (String) value;
            	}
            }

            Object value = entries.get("user_error");
            if (value instanceof String) {
            	userMessage = (String) value;
            }
	    }
	}
}
