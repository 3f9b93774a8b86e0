/*
 * Exception for a response body that could not be parsed. It keeps the body text so that toString
 * can show it.
 */
package com.e.api.exception;

import java.io.BufferedReader;
import java.io.IOException;

public final class ResponseParseException extends BaseApiException
{
	/** The response body. */
    public String body;


    public ResponseParseException(String message)
    {
        super(message);
    }

    public ResponseParseException(BufferedReader buf)
    {
        super();
        // reset rewinds to a mark the caller set earlier. If no mark is valid, the IOException is
        // ignored and reading continues from the current position.
        if (buf != null) try { buf.reset(); } catch (IOException e) {}

        StringBuffer body = new StringBuffer();
        try {
            // Lines are joined without separators, so line breaks in the body are lost, and a null
            // reader gives an empty body.
            String line; while (buf != null && null != (line = buf.readLine())) body.append(line);
        } catch (IOException e) {}
        this.body = body.toString();
    }

    @Override
	public final String toString()
    {
        return "CloudStoreParseException, failed to parse: " + this.body;
    }
}
