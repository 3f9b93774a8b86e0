/*
 * Turns Base64 text that wraps gzip data back into a string: the text is decoded by Base64Decoder,
 * inflated through gunzipTo into a memory buffer, and the bytes are read with the platform default
 * charset. Any failure is printed and gives null.
 */
package com.ixlavik.intelligenceportal.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

public abstract class GzipUtils {

	public static String decompressGzipString(String gzipStr) {
		String unCompress = null;
		try {
			byte[] byteData = Base64Decoder.decode(gzipStr);
			ByteArrayInputStream bain = new java.io.ByteArrayInputStream(
					byteData);
			ByteArrayOutputStream baout = new ByteArrayOutputStream();
			gunzipTo(bain, baout);
			byte[] tmp = baout.toByteArray();

			baout.flush();
			baout.close();
			bain.close();

			unCompress = new String(tmp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return unCompress;
	}

	private static void gunzipTo(InputStream in, OutputStream out)
			throws IOException {
		byte[] buf = new byte[1024];
		int readCount;
		GZIPInputStream gin = new GZIPInputStream(in);
		// Copies in 1 KB chunks until the gzip stream reports end of data with -1.
		while ((readCount = gin.read(buf, 0, buf.length)) != -1) {
			out.write(buf, 0, readCount);
		}
		gin.close();
	}
}
