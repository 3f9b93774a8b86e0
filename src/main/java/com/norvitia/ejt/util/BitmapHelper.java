/*
 * Static helpers that scale a bitmap to an exact size, save it as a JPEG file, and download and
 * decode a bitmap from a URL. Failures are printed and reported as false or null rather than
 * thrown. getBitmapfromUrl passes its result through a shared static field.
 */
package com.norvitia.ejt.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapHelper {
	private static Bitmap bitmap=null;
	
	public static Bitmap resizeImage(Bitmap bitmap, int w, int h) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Each axis is scaled independently, so the aspect ratio can change: 200x100 to 100x100
		// gives scaleW 0.5 and scaleH 1.0.
		float scaleW = ((float) w) / width;
		float scaleH = ((float) h) / height;
		matrix.postScale(scaleW, scaleH);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height,matrix, true);
	}  
	
	public static boolean saveBitmap2File(Bitmap bitmap, String fileName, Context context) {
		boolean isSuccess = false;
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(fileName);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		try {
			// Quality 100 is the highest JPEG quality; the result is true only when compress
			// reports success.
			isSuccess = bitmap.compress(format, 100, fos);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return isSuccess;
	}
	
	public static Bitmap getBitmapfromUrl(String url){
		// Reset first so a failed download returns null instead of the previous call's bitmap.
		bitmap =null; 
		InputStream is = null;
		try { 
			is = new URL(url).openStream();
			// decodeStream returns null when the data cannot be decoded.
			bitmap=BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap; 
	}
}
