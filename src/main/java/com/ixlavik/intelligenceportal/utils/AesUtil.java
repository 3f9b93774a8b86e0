/*
 * Encrypts and decrypts strings with AES, using a text key forced to 16 characters and exchanging
 * the ciphertext as hex. encrypt pads the key, encrypts the string's bytes and returns lowercase
 * hex. decrypt pads the key, turns the hex back into bytes and decodes the plaintext as UTF-8.
 * Both methods catch every exception and return null instead.
 */
package com.ixlavik.intelligenceportal.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtil {

	/**
	 * 将Key截取为16位，不足时以\0补足
	 **/
	public static String padKey(String key) {
		String newKey = key;
		if (newKey.length() > 16) {
			newKey = newKey.substring(0, 16);
		} else if (newKey.length() < 16) {
			// Appends 16 minus the length in NUL characters: for "abc", len is 2 and i runs from 2
			// to 14, adding 13 characters. An empty key gets all 16.
			int len = newKey.length() - 1;
			for (int i = len; i < 15; i++) {
				newKey += (char) 0;
			}
		}
		return newKey;
	}

	/**
	 * AES解密
	 */
	public static String decrypt(String srd, String mKey) {
		String ret = null;
		final String ALGO = "AES";
		final String ENCODING_TYPE = "utf-8";
		final String KEY_FORMAT = "ASCII";
		mKey = padKey(mKey);
		try {
			if (mKey != null) {
				if (mKey.length() != 16) {
					LogUtil.debug("AesUtil", "Key长度不是16位");
					mKey = padKey(mKey);
				}
				// Sixteen ASCII characters give 16 key bytes, an AES-128 key. The bare "AES"
				// transformation leaves the mode and padding to the provider's default.
				byte[] raw = mKey.getBytes(KEY_FORMAT);
				SecretKeySpec skeySpec = new SecretKeySpec(raw, ALGO);
				Cipher cipher = Cipher.getInstance(ALGO);
				cipher.init(Cipher.DECRYPT_MODE, skeySpec);
				// Non-hex characters make parseInt throw here, and the outer catch turns that into
				// a null result.
				byte[] encrypted1 = hexToBytes(srd);
				try {
					byte[] original = cipher.doFinal(encrypted1);
					String originalString = new String(original, ENCODING_TYPE);
					ret = originalString;
				} catch (Exception e) {
					ret = null;
				}
			} else {
				LogUtil.debug("AesUtil", "Key为空null");
				ret = null;
			}
		} catch (Exception e) {
			ret = null;
		}
		return ret;
	}

	/**
	 * AES加密
	 */
	public static String encrypt(String src, String mKey) {
		String ret = null;
		final String ALGO = "AES";
		final String KEY_FORMAT = "ASCII";
		mKey = padKey(mKey);
		try {
			if ((src != null) && (mKey != null)) {
				if (mKey.length() != 16) {
					LogUtil.debug("AesUtil", "Key长度不是16位");
					mKey = padKey(mKey);
				}
				byte[] raw = mKey.getBytes(KEY_FORMAT);
				SecretKeySpec skeySpec = new SecretKeySpec(raw, ALGO);
				Cipher cipher = Cipher.getInstance(ALGO);
				cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
				byte[] encrypted = cipher.doFinal(src.getBytes());
				// bytesToHex returns uppercase, so the output is lowercase hex. hexToBytes reads
				// both cases, because parseInt with radix 16 accepts either.
				String sRet = bytesToHex(encrypted).toLowerCase();
				ret = sRet;
			} else {
				LogUtil.debug("AesUtil", "Key为空null");
				ret = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = null;
		}
		return ret;
	}

	/** 十六进制字符串转化byte */
	private static byte[] hexToBytes(String hexString) {
		byte[] bytes = null;
		int n = 0;
		if (hexString != null) {
			n = hexString.length();
			// Odd-length input returns null instead of a partial array. "4f0a" gives {0x4f, 0x0a},
			// and an empty string gives an empty array.
			if (n % 2 != 1) {
				bytes = new byte[n / 2];
				for (int i = 0; i != n / 2; i++) {
					bytes[i] = (byte) Integer.parseInt(
							hexString.substring(i * 2, i * 2 + 2), 16);
				}
			}
		}
		return bytes;
	}

	/** byte转化为十六进制字符串 */
	private static String bytesToHex(byte[] bytes) {
		StringBuffer str = new StringBuffer("");
		String tempd = "";
		for (int n = 0; n < bytes.length; n++) {
			// Masking with 0xFF maps negative bytes into 0..255, so -1 becomes "ff". Single digits
			// get a leading zero, so 10 becomes "0a".
			tempd = Integer.toHexString(bytes[n] & 0XFF);
			if (tempd.length() == 1) {
				str.append("0");
				str.append(tempd);
			} else {
				str.append(tempd);
			}

		}
		return str.toString().toUpperCase();
	}
}
