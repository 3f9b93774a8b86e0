/*
 * Caches bitmaps as JPEG files under two directories: an image cache that getImage reads back, and
 * a folder of downloaded pictures. Each file is named by the MD5 hex of its key. Before each
 * write, the target directory is pruned: once its listing holds 400 or more files, every file from
 * index n/2 onward in the listed order is deleted. A shared pending list lets callers mark a key
 * as in progress, and putImage clears that mark when it stores the result. Disk errors are caught
 * and logged or swallowed, so a caller sees a failure only as a null bitmap or an absent file.
 */
package com.ixlavik.intelligenceportal.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Vector;

/**
 * 头像缓存
 * 
 * 
 */
public final class BitmapStore {
	public static final String cacheRoot = ImageStore.getIxlavikDir();
	public static final String imageCacheDir = cacheRoot + "/voicecache/images";
	/**
	 * 下载的图片
	 */
	public static final String pictureDownloadDir = cacheRoot
			+ "/download/picture";

	/**
	 * Threshold for halving a directory. With 400 files, cutFrom is 200, so indices 200 to 399 are
	 * deleted and 201 remain after the new write.
	 */
	private static final int MAX_CACHED_IMAGES = 400;

	/**
	 * markPending does not check for duplicates, so a key marked twice appears twice.
	 * removePending drops one occurrence per call.
	 */
	private static Vector<String> pendingKeys = new Vector<String>();

	public synchronized static void markPending(String uri) {
		pendingKeys.add(uri);
	}

	/**
	 * Linear scan from the newest entry. It is synchronized with the other pending methods, so it
	 * never sees a half-done removal.
	 */
	public static synchronized boolean isPending(String uri) {
		int i = pendingKeys.size() - 1;
		while (i >= 0) {
			if (pendingKeys.get(i).equals(uri))
				return true;
			i--;
		}
		return false;
	}

	/**
	 * Removes only the last matching entry, then stops. A key marked twice needs two removals
	 * before isPending returns false.
	 */
	private synchronized static void removePending(String uri) {
		int i = pendingKeys.size() - 1;
		while (i >= 0) {
			if (pendingKeys.get(i).equals(uri)) {
				pendingKeys.remove(i);
				break;
			}
			i--;
		}
	}

	public static void putImage(String key, Bitmap bitmap) {
		try {
			// The mark is cleared before any disk work, so isPending turns false even if the save
			// below fails.
			removePending(key);

			File cacheDir = new File(imageCacheDir);
			if (cacheDir.exists() && cacheDir.isDirectory()) {

				File[] files = FileUtils.listSortedFiles(imageCacheDir);
				if (files != null) {
					for (int i = 0, n = files.length; i < n; i++) {
						if (FileUtils.isFileExpired(files[i])) {
							files[i].delete();
						}
					}
					int n;
					// n is the length of the listing taken before the expiry pass, so files just
					// deleted as expired still count toward the threshold.
					if ((n = files.length) >= MAX_CACHED_IMAGES) {
						int cutFrom = n / 2;
						for (int i = 0; i < files.length; i++) {
							if (i >= cutFrom) {
								files[i].delete();
							}
						}
					}
				}
			}

			saveBitmap(bitmap, hashKey(key), imageCacheDir);
		} catch (Exception e) {
			LogUtil.error("PicCache", "PUT Cache ERROR: ", e);
		}
	}

	/**
	 * 保存下载的图片
	 * 
	 */
	public static void putPicture(String key, Bitmap bitmap) {

		try {

			File cacheDir = new File(pictureDownloadDir);
			if (cacheDir.exists() && cacheDir.isDirectory()) {

				File[] files = FileUtils.listSortedFiles(pictureDownloadDir);
				if (files != null) {

					int n;
					if ((n = files.length) >= MAX_CACHED_IMAGES) {
						int cutFrom = n / 2;
						for (int i = 0; i < files.length; i++) {
							// Here expiry is checked only when the directory is at or over the
							// threshold. A file is removed if it is in the back half or is
							// expired.
							if (i >= cutFrom || FileUtils.isFileExpired(files[i])) {
								files[i].delete();
							}
						}
					}
				}
			}

			saveBitmap(bitmap, hashKey(key), pictureDownloadDir);
		} catch (Exception e) {
			LogUtil.error("PicCache", "PUT Cache ERROR: ", e);
		}
	}

	/**
	 * Creates the directory if it is absent and writes JPEG at quality 85, replacing any file with
	 * the same name. Returns true only when compress, flush and close all finish without an
	 * exception, and false for a null bitmap.
	 */
	private static boolean saveBitmap(Bitmap mBitmap, String bitName,
			String whichTempFile) {
		boolean isSuccess = false;
		if (mBitmap != null) {
			File f = new File(whichTempFile);
			if (!f.exists()) {
				f.mkdirs();
			}
			try {
				Bitmap.CompressFormat CompressFormat = Bitmap.CompressFormat.JPEG;
				if (CompressFormat != null) {
					File tempFile = new File(f, bitName);
					FileOutputStream fOut = new FileOutputStream(tempFile);
					mBitmap.compress(CompressFormat, 85, fOut);
					fOut.flush();
					fOut.close();
					isSuccess = true;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isSuccess;
	}

	/**
	 * Reads only imageCacheDir, never pictureDownloadDir. Returns null if the file is absent, is
	 * not a regular file, or cannot be decoded. A null or empty key gives a null name, and the
	 * resulting exception is caught, so the result is also null.
	 */
	public static Bitmap getImage(String key) {
		Bitmap bitmap = null;

		try {
			String imgKey = null;
			imgKey = hashKey(key);
			File f = null;
			f = new File(imageCacheDir);

			if (f != null) {
				File file = new File(f, imgKey);
				if (file.exists() && null != file) {
					if (file.isFile()) {
						bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
					}
				}
			}
		} catch (Exception e) {
		}
		return bitmap;
	}

	/**
	 * A null or empty key returns null. Otherwise each of the 16 digest bytes becomes two
	 * lowercase hex digits (byte -1 formats as "ff"), giving a 32-character name.
	 */
	private static String hashKey(String key)
			throws UnsupportedEncodingException, NoSuchAlgorithmException {
		byte[] hash;
		String cacheKey;
		cacheKey = null;
		if (key != null && !"".equals(key)) {
			MessageDigest digest = MessageDigest
					.getInstance("MD5");
			digest.update(key.getBytes("UTF-8"));
			hash = digest.digest();
			StringBuilder builder = new StringBuilder();
			if (hash != null) {
				for (byte b : hash) {
					builder.append(String.format("%02x", b));
				}
			}
			cacheKey = builder.toString();
		}
		return cacheKey;
	}
}
