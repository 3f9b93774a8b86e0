/*
 * Looks up images in the device media store by file path and builds QR-code bitmaps.
 * getImageThumbnail and getImageId run the same query, matching the _data column against the path
 * in external image storage and keeping the _ID of the last matching row. The thumbnail method
 * then asks the media store for the mini thumbnail of that id. createQrCode does not touch the
 * store: it encodes a string with ZXing and copies the module matrix into an opaque
 * black-and-white ARGB bitmap.
 */
package com.galnovik.android.simiyun.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Thumbnails;
import android.provider.MediaStore.MediaColumns;

import java.util.Hashtable;

/**
 * 图片工具类
 */
public final class MediaImageUtils {
	/**
	 * 根据图片路径从媒体库获取缩略图
	 */
	public static Bitmap getImageThumbnail(Context context, ContentResolver resolver, String filePath) {
		Bitmap bitmap = null;
		// The query goes through the context's resolver, while the thumbnail at the end is fetched
		// through the resolver argument.
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
				MediaColumns.DATA, BaseColumns._ID }, "_data = ?", new String[] { String.valueOf(filePath) }, null);
		if (cursor == null || cursor.getCount() == 0) {
			if (cursor != null) {
				cursor.close();
			}
			return null;
		}
		// If several rows match the path, the loop leaves the id of the last one.
		int id = 0;
		if (cursor.moveToFirst()) {
			int idIndex = cursor.getColumnIndex(BaseColumns._ID);
			int dataIndex = cursor.getColumnIndex(MediaColumns.DATA);

			do {
				id = cursor.getInt(idIndex);
				cursor.getString(dataIndex);

			} while (cursor.moveToNext());
		}
		cursor.close();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		// Asks for an 8-bit alpha-only pixel config when the thumbnail is decoded.
		options.inPreferredConfig = Bitmap.Config.ALPHA_8;
		bitmap = Thumbnails.getThumbnail(resolver, id, Thumbnails.MINI_KIND, options);

		return bitmap;

	}

	/**
	 * 根据图片路径获取媒体库中的图片id，未找到时返回-1
	 */
	public static int getImageId(Context context, String filePath) {
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
				MediaColumns.DATA, BaseColumns._ID }, "_data = ?", new String[] { String.valueOf(filePath) }, null);
		// Stays 0 if a row exists but the cursor cannot move to it; after an exception caught
		// below, whatever id was read so far is returned.
		int id = 0;
		try {
			if (cursor == null || cursor.getCount() == 0) {
				return -1;
			}
			if (cursor.moveToFirst()) {
				int idIndex = cursor.getColumnIndex(BaseColumns._ID);
				cursor.getColumnIndex(MediaColumns.DATA);
				do {
					id = cursor.getInt(idIndex);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return id;
	}

	/**
	 * 生成二维码
	 * @param str 二维码信息
	 */
	public static Bitmap createQrCode(String str, Integer width, Integer height) {
		Bitmap bitmap = null;
		try {
			// Null or empty input returns null before any encoding is attempted.
			if (str == null || "".equals(str) || str.length() < 1) {
				return null;
			}

			// 设置二维码质量参数
			Hashtable<com.google.zxing.EncodeHintType, String> hints = new Hashtable<com.google.zxing.EncodeHintType, String>();
			hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "utf-8"); // 设置编码字符集

			// 生成二维码矩阵信息
			com.google.zxing.common.BitMatrix matrix = (new com.google.zxing.qrcode.QRCodeWriter()).encode(str, com.google.zxing.BarcodeFormat.QR_CODE, width,
					height, hints);

			// 定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
			int[] pixels = new int[width * height];

			// Pixels are stored row by row: with width 200, module (3, 2) lands at index 2*200+3 =
			// 403, the layout setPixels expects with stride equal to width.
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// 记录黑白像素信息
					if (matrix.get(x, y)) {
						// 记录黑块信息
						pixels[y * width + x] = 0xff000000;
					} else {
						pixels[y * width + x] = 0xffffffff;
					}
				}
			}

			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

			// 通过像素数组生成bitmap,具体参考api
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

		} catch (com.google.zxing.WriterException e) {
			// On an encoding failure the method returns null, since bitmap has not been assigned
			// yet.
			e.printStackTrace();
		}

		return bitmap;
	}

}
