package com.norvitia.ejt.util;

import android.app.Application;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.security.MessageDigest;

/**
 * Text helpers for values read from the traffic server.
 */
public class StringUtil {

	/** A column value as text: null and "null" give "", others are trimmed. */
	public static String formatDbColumn(Object value) {
		if (value == null) {
			return "";
		}
		String s = value.toString().trim();
		// Trimming comes first and the match ignores case, so " NULL " also gives "".
		return "null".equalsIgnoreCase(s) ? "" : s;
	}

	/** True when the value holds text other than "null". */
	public static boolean validate(Object value) {
		return formatDbColumn(value).length() > 0;
	}

	/** The text with each occurrence of the keyword in the colour of the given colour resource. */
	public static CharSequence spanText(String text, String keyword, int colorRes) {
		if (text == null) {
			return "";
		}
		SpannableString span = new SpannableString(text);
		if (keyword == null || keyword.length() == 0) {
			return span;
		}
		int color = resolveColor(colorRes);
		// The search resumes after the end of each match, so matches never overlap: in "aaa" the
		// keyword "aa" colours only the first two characters.
		for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
			span.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	/** The MD5 digest of the text's UTF-8 bytes, as 32 lower-case hex digits. */
	public static String md5encode(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				// Masking to 0..255 keeps negative bytes at two digits: -1 gives "ff", 5 gives
				// "05".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * This finds the running Application by reflection on ActivityThread.currentApplication. On
	 * any failure, colorRes is returned unchanged and used as the colour.
	 */
	private static int resolveColor(int colorRes) {
		try {
			Application app = (Application) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
			return app.getResources().getColor(colorRes);
		} catch (Exception e) {
			return colorRes;
		}
	}
}
