/*
 * Provides string, stream and size helpers: trimming, null-tolerant comparison and appending,
 * reading a Big5 text stream into bytes, and readable file sizes.
 */
package com.galnovik.android.simiyun.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.NumberFormat;

public final class TextUtil {

	public static String trim(String s) {
		
		if(s == null || s.equals("") ) return s;
		// Strips leading and trailing ASCII spaces and ideographic spaces (U+3000) only; tabs and
		// newlines stay.
		return s.replaceAll("^[\u3000 ]+|[\u3000 ]+$", "");
	}
	
	public static boolean equalsIgnoreCase2(String src, String tar) {	
		// Null is treated as "", so null and "" compare equal.
		if(src == null ) src="";
		if(tar == null) tar="";
		return src.equalsIgnoreCase(tar);
	}

	public static byte[] readBytes(InputStream ins) {
		StringBuilder strBulider = new StringBuilder();
		String data = null;
		byte[] bytes = new byte[0];
		BufferedReader br = null;
		try {
			// Lines are decoded as Big5, joined without their line breaks and re-encoded in the
			// platform default charset; an IOException leaves an empty array.
			br = new BufferedReader(new InputStreamReader(ins, "Big5"));
			while ((data = br.readLine()) != null) {
				strBulider.append(data);
			}
			bytes = strBulider.toString().getBytes();
		} catch (IOException e1) {
			e1.printStackTrace();
		}finally{
			if(br!=null){
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bytes;
	}
	
	public static String formatFileSize(long size, Integer minFractionDigits) {
		NumberFormat nf=NumberFormat.getInstance();
		double kbsize = size;
		// Below 1024 the value prints whole with " B"; above it each step divides by 1024, so in
		// an English locale 1536 with one digit gives "1.5KB" and 1048576 with two gives "1.00M".
		if (kbsize < 1024) {
			return String.valueOf((int) kbsize) + " B";
		}
	
		// The same count sets both minimum and maximum fraction digits, so the output has exactly
		// that many.
		nf.setMaximumFractionDigits(minFractionDigits);
		nf.setMinimumFractionDigits(minFractionDigits);
		kbsize = kbsize / 1024;
		if (kbsize < 1024) {
			return nf.format(kbsize) + "KB";
		}

		kbsize = kbsize / 1024;
		if (kbsize < 1024) {
			return nf.format(kbsize) + "M";
		}
		
		kbsize = kbsize / 1024;
		if (kbsize < 1024) {
			return nf.format(kbsize) + "G";
		}

		kbsize = kbsize / 1024;
		return nf.format(kbsize) + "T";
	}

	public static StringBuffer appendText(StringBuffer sb, String str) {	
		// Null is appended as "" rather than "null", and the same buffer is returned for chaining.
		if(str == null ) str="";
		sb.append(str);
		return sb;
	}
}
