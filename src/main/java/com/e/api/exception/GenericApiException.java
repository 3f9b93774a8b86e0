/*
 * Marker subtype of BaseApiException with no state of its own.
 */
package com.e.api.exception;

public final class GenericApiException extends BaseApiException
{
}
