/*
 * Computes a lowercase hex MD5 of a string's bytes with one digest shared by all callers, and
 * returns null for null input or when MD5 is unavailable.
 */
package com.cydavia.ssosdk.util;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <code>Md5Util</code> contains md5 util methods.
 */
public final class Md5Util {
	private static String TAG = "MD5Util";
	
	private static MessageDigest digest;
	static {
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			Log.e(TAG, "MessageDigest.init.Exception : " + e.getMessage());
		}
	}

	/**
	 * generate md5 sum of given string
	 * 
	 * @param source
	 * @return lowercase hex digest, or null
	 */
	public static String md5(String source) {
		String resultString = null;
		
		if (null != source) {
			// getBytes uses the platform default charset, so non-ASCII text hashes by that
			// encoding.
			byte[] bytes = source.getBytes();
			if (null != digest && null != bytes) {
				byte[] md5byte;
				// digest() also resets the shared digest; the lock keeps one call's update and
				// digest from mixing with another thread's.
				synchronized (digest) {
					digest.update(bytes);
					md5byte = digest.digest();
				}
				if (null != md5byte) {
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < md5byte.length; i++) {
						int v = md5byte[i] & 0xFF;
						// Pads values below 16, e.g. 0x0a becomes "0a" rather than "a", so the 16
						// digest bytes always give 32 characters.
						if (v < 16) {
							sb.append(0);
						}
						sb.append(Integer.toHexString(v));
					}
					resultString = sb.toString();
				}
			}
		}
		
		return resultString;
	}
}
