/*
 * Classifies a file name as image, document or PDF by its extension; each method takes the text
 * after the last dot, lower-cases it and matches it against a fixed list.
 */
package com.galnovik.android.simiyun.util;

import android.annotation.SuppressLint;

public final class FileTypeUtil {
	public static boolean isImageFile(String fileName) {
		if (fileName == null||"".equals(fileName)) {
			return false;
		}
		// lastIndexOf returns -1 when there is no dot, so the whole name becomes the extension:
		// "png" alone counts as an image, while "Photo.JPG" yields "jpg".
		fileName = fileName.substring(fileName.lastIndexOf(".") + 1,
				fileName.length());
		fileName = fileName.toLowerCase();
		String[] imageType = { "jpeg", "jpg", "bmp", "gif", "ico", "png","jiff","tif","tiff","cpx","dwg","eps","pm5" };// 支持的图片类型
		for (String type : imageType) {
			if (type.equalsIgnoreCase(fileName)) {
				return true;
			}
		}
		return false;
	}

	@SuppressLint("DefaultLocale")
	public static boolean isDocumentFile(String fileName) {
		if (fileName == null||"".equals(fileName)) {
			return false;
		}
		// Same extraction as isImageFile: "report.final.DOCX" gives "docx", which matches.
		fileName = fileName.substring(fileName.lastIndexOf(".") + 1,
				fileName.length());
		fileName = fileName.toLowerCase();
		String[] docTypes = { "txt", "doc", "docx", "ppt", "pptx",
				"xls", "xlsx"};// 支持的文档类型
		for (String type : docTypes) {
			if (type.equalsIgnoreCase(fileName)) {
				return true;
			}
		}
		return false;
	}
	@SuppressLint("DefaultLocale")
	public static boolean isPdfFile(String fileName) {
		if (fileName == null||"".equals(fileName)) {
			return false;
		}
		fileName = fileName.substring(fileName.lastIndexOf(".") + 1,
				fileName.length());
		fileName = fileName.toLowerCase();
		String[] pdfTypes = { "pdf"};// 支持的PDF类型
		for (String type : pdfTypes) {
			if (type.equalsIgnoreCase(fileName)) {
				return true;
			}
		}
		return false;
	}

}
