/*
 * Static input checks for e-mail addresses, mobile numbers, ID numbers and non-blank text fields.
 * Each string check returns false for null and trims before matching, and the extra method names
 * only call one of the base checks.
 */
package com.ixlavik.intelligenceportal.utils;

import android.text.TextUtils;
import android.widget.EditText;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 输入校验：邮箱、手机号(1 开头 11 位)、身份证号(15 位数字或 17 位数字加校验位)、输入框非空。
 */
public final class EmailValidator {
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
	/**
	 * Matches the shape only: 15 digits, or 17 digits followed by a digit, x or X.
	 */
	private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

	public static boolean isEmail(String s) {
		return s != null && EMAIL.matcher(s.trim()).matches();
	}

	public static boolean isValidEmail(String s) {
		return isEmail(s);
	}

	public static boolean isValid(String s) {
		return isEmail(s);
	}

	public static boolean isPhoneNumber(String s) {
		return s != null && MOBILE.matcher(s.trim()).matches();
	}

	public static boolean isPhone(String s) {
		return isPhoneNumber(s);
	}

	public static boolean isMobileNo(String s) {
		return isPhoneNumber(s);
	}

	public static boolean isPhoneValid(String s) {
		return isPhoneNumber(s);
	}

	public static boolean isIdCardNumber(String s) {
		return s != null && ID_CARD.matcher(s.trim()).matches();
	}

	public static boolean isIdCard(String s) {
		return isIdCardNumber(s);
	}

	public static boolean isIdCardValid(String s) {
		return isIdCardNumber(s);
	}

	/** 去掉空白，末位 x 改为大写 */
	public static String formatIdNumber(String s) {
		// Upper-casing after the trim turns a trailing x into X; digits are unchanged.
		return s == null ? null : s.trim().toUpperCase(Locale.US);
	}

	public static String normalizeIdNumber(String s) {
		return formatIdNumber(s);
	}

	public static String encodeIdNumber(String s) {
		return formatIdNumber(s);
	}

	public static boolean isEditTextFilled(EditText edit) {
		// Text that is only whitespace counts as empty, and a null field counts as not filled.
		return edit != null && !TextUtils.isEmpty(edit.getText().toString().trim());
	}

	public static boolean isNotEmpty(EditText edit) {
		return isEditTextFilled(edit);
	}

	/** null、空串或只有空白 */
	public static boolean isNullOrTrimEmptyAll(String s) {
		return s == null || s.trim().length() == 0;
	}
}
