/*
 * Writes a bitmap as a PNG file at the top of external storage, overwriting any file of the same
 * name.
 */
package com.norvitia.traffic.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
	/** Saves the bitmap as name.png in the external storage folder. */
	public static void saveMyBitmap(String name, Bitmap bitmap) {
		File file = new File(Environment.getExternalStorageDirectory(), name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
