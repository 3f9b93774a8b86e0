/*
 * Immutable pair of an Apache HttpClient request and the response it produced. Because the class
 * is final and its constructor protected, only code in the com.e.api package can create one.
 */
package com.e.api;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

public final class HttpExchange
{
	public final HttpUriRequest request;
	public final HttpResponse response;

	protected HttpExchange(HttpUriRequest request, HttpResponse response)
	{
		this.request = request;
		this.response = response;
	}
}
