/*
 * Picks which branch of HttpRequestTask.doRequest sends the request.
 */
package com.ixlavik.intelligenceportal.net;

enum HttpMethod
{
    GET,
    POST
}
