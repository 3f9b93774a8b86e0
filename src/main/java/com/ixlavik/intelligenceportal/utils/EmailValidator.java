package com.ixlavik.intelligenceportal.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验.
 */
public final class EmailValidator {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * True for an 11-digit mainland mobile number starting with 13 to 19.
	 */
	public static boolean isMobileNo(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}
}
