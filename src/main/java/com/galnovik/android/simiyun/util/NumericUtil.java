/*
 * Checks that a string holds only ASCII digits: "007" passes, while null, "", "-1" and "1.5" fail.
 */
package com.galnovik.android.simiyun.util;

import java.util.regex.Pattern;

public final class NumericUtil {

	public static boolean isNumeric(String str) {
		if(str == null || "".equalsIgnoreCase(str)) return false;
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}
}
