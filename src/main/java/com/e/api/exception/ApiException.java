/*
 * Exception describing an HTTP-level failure from the server: the status code, the reason phrase,
 * the server and location headers, and optionally an ErrorDetail parsed from the error body. The
 * HttpResponse constructors read these values from the response, while the int constructor sets
 * the strings to empty text. A static helper classifies a response as a redirect to the service's
 * own domain or as not-modified.
 */
package com.e.api.exception;

import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;

/**
 * 服务器异常
 */
public final class ApiException extends BaseApiException
{
	public int statusCode;

    public String server;
    public String location;
    public String reasonPhrase;

    public ErrorDetail detail;


    public ApiException(int statusCode)
    {
		this.statusCode = statusCode;
		this.reasonPhrase = "";
		this.server = "";
		this.location = "";
    }

    public ApiException(HttpResponse response)
    {
    	fillInStackTrace();
    	StatusLine statusLine = response.getStatusLine();
    	statusCode = statusLine.getStatusCode();
    	reasonPhrase = statusLine.getReasonPhrase();

    	// A missing header yields null here, unlike the empty strings set by the int constructor.
    	server = getHeader(response, "server");
    	location = getHeader(response, "location");
    }

    /**
     * @param response must comply with ApiException::ApiException(HttpResponse)
     * @param value error body; parsed into an ErrorDetail when it is a Map
     */
    public ApiException(HttpResponse response, Object value)
    {
		// The response constructor runs first, so the status and headers are set even when value
		// is not a map and detail stays null.
		this(response);
		if (value != null && value instanceof Map) {
			detail = new ErrorDetail((Map) value);
    	}
    }

	@Override
	public final String toString()
    {
        return "CloudStoreServerException (" + server + "): " + statusCode + ' '
        	+ reasonPhrase + " (" + (detail==null ? "" : detail.message) + ')';
    }

	public static boolean isRedirectOrNotModified(HttpResponse response)
	{
		final int statusCode = response.getStatusLine().getStatusCode();
		if (statusCode == 302 /* redirect */) {
			final String location = getHeader(response, "location");
			if (location != null) {
				final int pos = location.indexOf("://");
				if (pos >= 0) {
					final String argument = location.substring(pos + "://".length());
					final int _pos = argument.indexOf(47/*'/'*/);
					if (_pos >= 0) {
						final String host = argument.substring(0, _pos).toLowerCase();
						return (host.contains("cloudstore.example"));
					}
				}
			}
		} else
		if (statusCode == 304) { /*not modified*/
			return true;
		}
		return false;
	}

	private static String getHeader(HttpResponse response, String argument)
	{
    	Header array = response.getFirstHeader(argument);
    	return array != null ? array.getValue() : null;
	}
}
