/*
 * Declares a final holder class that, as shown, has no members.
 */
package com.ixlavik.intelligenceportal.utils.tools;

public final class Constants {
}
