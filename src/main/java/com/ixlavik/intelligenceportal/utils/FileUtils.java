/*
 * Static helpers for files in app storage: an age check, a directory listing sorted newest first,
 * a human-readable size for the app folder from ImageStore, and deletion of directory contents.
 * getCacheSize sums sizes through the recursive getDirSize. clearFilesDir hands the app's internal
 * files directory to deleteFilesIn.
 */
package com.ixlavik.intelligenceportal.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Date;

public final class FileUtils {

	public static boolean isFileExpired(File file) {
		boolean result = false;
		long now = new Date().getTime();
		if (file.isFile()) {
			long modifiedTime = file.lastModified();
			Log.d("FileUtils",
					"now = " + now + "\t modified time= " + modifiedTime
							+ "\t diff time = " + (now - modifiedTime)
							+ " \t result = "
							+ ((now - modifiedTime) > 10 * 60 * 1000));
			// 10 * 60 * 1000 ms is ten minutes, so a file changed eleven minutes ago counts as
			// expired. A missing path or a directory always gives false.
			if ((now - modifiedTime) > 10 * 60 * 1000) {
				result = true;
			}
		}
		return result;
	}

	// 根据文件的最后修改时间进行排序
	public static File[] listSortedFiles(String dir) {

		File directory = new File(dir);
		File[] files = null;
		// Returns null when the path is missing or is not a directory; otherwise the entries come
		// back newest first.
		if (directory.exists() && directory.isDirectory()) {
			files = directory.listFiles();
			Arrays.sort(files, new FileModifiedComparator());
		}
		return files;
	}

	private static long getDirSize(File dir) {
		long size = 0;
		File[] files = dir.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				size = size + getDirSize(files[i]);
			} else {// 如果是文件则直接加上其大小,以字节为单位

				size = size + files[i].length();

			}
		}
		return size;
	}
	
	public static String getCacheSize() {
		File dir = new File(ImageStore.getIxlavikDir());
		String ret = "0";
		if (!dir.exists()) {
			return ret;
		}
		long size = 0;
		try {
			// Any exception during the walk leaves size at 0, which is reported as "0.00K".
			size = getDirSize(dir);
		} catch (Exception e) {
			e.printStackTrace();
		}
		DecimalFormat df = new DecimalFormat("#.00");
		// For example, 1536 bytes is under 1024 * 1024, so it is divided by 1024 to give 1.5 and
		// formatted as "1.50K"; 512 bytes gives "512.00B".
		if (size == 0) {
			ret = "0.00K";
		} else if (size < 1024) {
			ret = df.format((double) size) + "B";
		} else if (size < 1024 * 1024) {
			ret = df.format((double) size / 1024) + "K";
		} else if (size < 1024 * 1024 * 1024) {
			ret = df.format((double) size / (1024 * 1024)) + "M";
		} else {
			ret = df.format((double) size / (1024 * 1024 * 1024)) + "G";
		}
		return ret;
	}
	
	/**
	 * Only regular files are deleted, at every depth, so the directory tree itself is left behind
	 * empty.
	 */
	public static void deleteRecursively(File file) {
		if (file.exists()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					deleteRecursively(files[i]);
				} else {
					if (files[i].exists()) {
						files[i].delete();
					}
				}
			}
		}
	}

	public static void clearFilesDir(Context context){
		File file = context.getFilesDir();
		deleteFilesIn(file);
	}
	
	public static void deleteFilesIn(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		if(!file.isDirectory()){
			return;
		}
		File[] allFiles = file.listFiles();
		// Only direct children are removed; a subdirectory that still holds entries stays, because
		// File.delete removes only empty directories.
		for (File file1 : allFiles) {
			file1.delete();
		}
	}

	public static void closeQuietly(InputStream is) {
		if (is == null) {
			return;
		}
		// A failure to close is printed and not thrown, so the caller carries on.
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
