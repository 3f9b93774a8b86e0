/*
 * Image helpers with exactly two paths: the first five named methods cut a bitmap to a circle
 * through toCircleBitmap, and the other seven pass it to TtsPlayer.roundBitmap. toCircleBitmap
 * takes the centred square of the source and masks it with a disc.
 */
package com.ixlavik.intelligenceportal.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * 图片处理：头像裁成圆形，列表图片加圆角(TtsPlayer.roundBitmap)。空图返回 null。
 */
public final class BitmapUtils {

	/** 取中间正方形裁成圆形 */
	public static Bitmap toCircleBitmap(Bitmap source) {
		if (source == null) {
			return null;
		}
		// The side is the shorter edge, so a 300x200 source gives a 200x200 result.
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// Starts fully transparent, so everything outside the disc stays transparent.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps source pixels only where the disc was already drawn, which clips the photo
		// to the circle.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Centres the square crop: for 300x200, left = (300-200)/2 = 50 and top = 0, so columns 50
		// to 250 are used.
		int left = (source.getWidth() - size) / 2;
		int top = (source.getHeight() - size) / 2;
		canvas.drawBitmap(source, new Rect(left, top, left + size, top + size),
				new Rect(0, 0, size, size), paint);
		return out;
	}

	public static Bitmap toAvatarBitmap(Bitmap source) {
		return toCircleBitmap(source);
	}

	public static Bitmap toPhotoBitmap(Bitmap source) {
		return toCircleBitmap(source);
	}

	public static Bitmap toMemberAvatarBitmap(Bitmap source) {
		return toCircleBitmap(source);
	}

	public static Bitmap createHeadBitmap(Bitmap source) {
		return toCircleBitmap(source);
	}

	public static Bitmap compressBitmap(Bitmap source) {
		return toCircleBitmap(source);
	}

	/**
	 * Shape and null behaviour come from TtsPlayer.roundBitmap.
	 */
	public static Bitmap transformBitmap(Bitmap source) {
		return TtsPlayer.roundBitmap(source);
	}

	public static Bitmap transform(Bitmap source) {
		return TtsPlayer.roundBitmap(source);
	}

	public static Bitmap convert(Bitmap source) {
		return TtsPlayer.roundBitmap(source);
	}

	public static Bitmap process(Bitmap source) {
		return TtsPlayer.roundBitmap(source);
	}

	public static Bitmap processBitmap(Bitmap source) {
		return TtsPlayer.roundBitmap(source);
	}

	public static Bitmap adjustBitmap(Bitmap source) {
		return TtsPlayer.roundBitmap(source);
	}

	public static Bitmap prepareBitmap(Bitmap source) {
		return TtsPlayer.roundBitmap(source);
	}
}
