/*
 * Tests whether a string is null or holds only whitespace.
 */
package com.norvitia.traffic.util;

public class Util {
	public static boolean isStringEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
