/*
 * Declares an empty final class that has no declared fields or methods.
 */
package com.ixlavik.intelligenceportal.utils.datasync;

public final class StandbyMarker {
}
