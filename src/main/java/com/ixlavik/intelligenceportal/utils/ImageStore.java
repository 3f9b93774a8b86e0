/*
 * Builds the app's folder paths on external storage and saves or deletes JPEG images under the
 * register images folder. getStorageRoot uses the external storage directory only when it is
 * mounted, readable and writable. The public path constants are worked out once, when the class
 * loads, from the storage state at that moment. The save and delete methods check storage again on
 * every call; when it is not usable they show a toast, log the problem and return without touching
 * any file.
 */
package com.ixlavik.intelligenceportal.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.IpApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存图片，删除图片等。 文件结构：
 * <存储根目录>/intelligenceportal/ixlavik/register/images/
 * |----underlineregister.jpg
 * |----underlineidentify.jpg
 * |----carAndMe.jpg
 * |----common/
 * 
 */
public final class ImageStore {
	/**
	 * Made lazily by getInstance; every path and method here is static, so the instance holds no
	 * state.
	 */
	private static ImageStore instance;

	public static String getIxlavikDir() {
		return getStorageRoot() + "/intelligenceportal/ixlavik";
	}

	/** 应用文件根目录(同 getIxlavikDir) */
	public static String getRootDir() {
		return getIxlavikDir();
	}

	/**
	 * Falls back to new File(""), whose string is empty, so derived paths begin with
	 * "/intelligenceportal/ixlavik".
	 */
	public static String getStorageRoot() {
		return (isSdCardAvailable() ? Environment
				.getExternalStorageDirectory() : new File("")).toString();
	}

	private static boolean isSdCardAvailable() {
		boolean flag = false;

		// Storage counts as usable only when its state is MEDIA_MOUNTED and the directory can be
		// both read and written.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File file = Environment.getExternalStorageDirectory();
			if (file.canRead() && file.canWrite()) {
				flag = true;
			}
		}
		return flag;
	}

	public static ImageStore getInstance() {
		if (null == instance) {
			instance = new ImageStore();
		}
		return instance;
	}

	/**
	 * Like the constants below, this is fixed at class initialisation, so it keeps the fallback
	 * root if storage was unusable then, even after storage becomes available.
	 */
	public static final String registerImageDir = getIxlavikDir()
			+ "/register/images";

	public static final String underlineIdentifyPath = registerImageDir
			+ "/underlineidentify.jpg";

	public static final String policeHtmlPath = getIxlavikDir()
			+ "/family/police/a.html";

	public static final String propertyHtmlPath = getIxlavikDir()
			+ "/family/property/a.html";

	public static final String serviceCenterHtmlPath = getIxlavikDir()
			+ "/family/servicecenter/a.html";

	public static final String addGuardStarHeadPath = getIxlavikDir()
			+ "/family/addguard/star_head.jpg";

	public static final String addGuardImgZipPath = getIxlavikDir()
			+ "/family/addguard/img.zip";

	public static final String addGuardDir = getIxlavikDir()
			+ "/family/addguard";

	public static final String homeMemberHeadImgPath = getIxlavikDir()
			+ "/family/homememberadd/homecare_headimg.jpg";

	public static final String homeMemberAddDir = getIxlavikDir()
			+ "/family/homememberadd";

	public static final String underlineRegisterPath = registerImageDir
			+ "/underlineregister.jpg";

	public static final String toolApkDir = getIxlavikDir() + "/tool/apk/";

	public static final String toolImagesDir = getIxlavikDir()
			+ "/tool/images";

	public static final String carAndMePath = registerImageDir
			+ "/carAndMe.jpg";
	
	public static final String cityPlugDir = getIxlavikDir() + "/city/plug";

	/**
	 * 返回公共目录下指定文件的路径，SD卡不可用时返回 null。
	 * 
	 */
	public static String getCommonFilePath(String bitmapName) {
		// Returns null when storage is unusable, so callers must check before building a File from
		// the result.
		if (!ImageStore.isSdCardAvailable()) {
			LogUtil.verbose("TestFile",
					"SD card is not avaiable/writeable right now.");
			return null;
		}
		return registerImageDir + "/common/" + bitmapName;
	}

	/**
	 * 删除公共文件。
	 * 
	 * @param context
	 * @param picName1
	 */
	public static void deleteCommonFile(Context context, String picName1) {
		if (!isSdCardAvailable()) {
			Toast.makeText(context, "SD卡不能用", Toast.LENGTH_SHORT).show();
			LogUtil.verbose("TestFile",
					"SD card is not avaiable/writeable right now.");
			return;
		}
		// The name is appended directly under common/; deleting a file that does not exist does
		// nothing.
		File file = new File(ImageStore.registerImageDir + "/common/"
				+ picName1);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 保存图片
	 * 
	 * @param context
	 *            上下文对象
	 * @param b
	 *            图片源
	 * @param filename
	 *            要保存的文件名
	 */
	public static void saveBitmap(Context context, Bitmap b, String filename) {
		if (!isSdCardAvailable()) {
			Toast.makeText(context, "SD卡不能用", Toast.LENGTH_SHORT).show();
			LogUtil.verbose("TestFile",
					"SD card is not avaiable/writeable right now.");
			return;
		}
		if (b == null) {
			return;
		}
		// Creates the common folder and any missing parents before the stream is opened, so the
		// first save into a new folder can succeed.
		File file = new File(registerImageDir + "/common");
		file.mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(registerImageDir + "/common/" + filename);
			// JPEG at quality 100. Only FileNotFoundException is caught; the finally block still
			// flushes and closes the stream whenever it was opened.
			b.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}
		decodeBitmapFile(filename);
	}

	public static void saveBitmapToUserDir(Context context, Bitmap b,
			String filename) {
		if (!isSdCardAvailable()) {
			Toast.makeText(context, "SD卡不能用", Toast.LENGTH_SHORT).show();
			LogUtil.verbose("TestFile",
					"SD card is not avaiable/writeable right now.");
			return;
		}
		if (b == null) {
			return;
		}
		// Builds a per-user folder named from IpApplication's user id, while the image itself is
		// written to filename exactly as passed in, not joined to that folder.
		File file = new File(registerImageDir + "/"
				+ IpApplication.getInstance().getUserId_2());
		file.mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(filename);
			b.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}
		decodeBitmapFile(filename);
	}

	/**
	 * Decodes at one quarter of the width and height (a 400x300 file gives 100x75) using a 32 KB
	 * temporary buffer; BitmapFactory returns null when the file cannot be decoded.
	 */
	private static Bitmap decodeBitmapFile(String pathName) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDither = false;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		opts.inTempStorage = new byte[32 * 1024];
		opts.inSampleSize = 4;
		return BitmapFactory.decodeFile(pathName, opts);
	}
}
