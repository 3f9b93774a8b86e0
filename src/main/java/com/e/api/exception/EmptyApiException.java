/*
 * Marker subtype of BaseApiException with no fields or constructors of its own.
 */
package com.e.api.exception;

public final class EmptyApiException extends BaseApiException {
}
