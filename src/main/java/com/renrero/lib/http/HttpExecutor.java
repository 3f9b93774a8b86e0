/*
 * Contract for two steps: turning a URL and its parameters into a GET request, and running any
 * request to get its response body as a string.
 */
package com.renrero.lib.http;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

public interface HttpExecutor {
	HttpGet buildGet(String host, List<NameValuePair> keyValuePairs);
	String execute(HttpRequestBase httpRequest);
}
