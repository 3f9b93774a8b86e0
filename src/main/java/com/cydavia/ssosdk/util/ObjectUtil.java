package com.cydavia.ssosdk.util;

/**
 * <code>ObjectUtil</code> contains some helpful methods for object operation.
 */
public final class ObjectUtil {

	/**
	 * Two objects are equal.
	 * 
	 * @param obj1
	 * @param obj2
	 * @return true if they are equal
	 */
	public static boolean equal(Object obj1, Object obj2) {
		// Null-safe: two nulls are equal, and a single null never is.
		return (obj1 == obj2) ? true : (obj1 == null ? obj2 == null : obj1.equals(obj2));
	}
}
