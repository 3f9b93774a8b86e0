/*
 * Chooses a camera preview size close to a target aspect ratio, and cuts the scanning frame out of
 * a preview bitmap while turning it a quarter turn. setRects must run first because both crop
 * methods read the static surface and frame rectangles it stores. If it has not run, they throw a
 * NullPointerException.
 */
package com.ixlavik.intelligenceportal.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera.Size;

import java.util.Iterator;
import java.util.List;

public final class CameraUtils {
	// 定义切正外部矩形
	private static Rect externalRect;
	// 定义中部矩形
	private static Rect deflectionRect;
	private static Rect inbuiltRect;
	private static double horizontalRatio;
	private static double verticalRatio;

	// 方法：获取支持预览中的属性
	public static Size findBestPreviewSize(List<Size> sizes, int width,
			int height) {
		// Returns null when sizes is null or empty; otherwise a size is always returned, because
		// the fallback pass accepts any candidate.
		Size size = null;
		double minDiff = Double.MAX_VALUE;
		double targetRatio = (double) width / height;
		if (sizes != null) {
			for (Iterator iterator = sizes.iterator(); iterator.hasNext();) {
				Size candidate = (Size) iterator.next();
				double ratio = (double) candidate.width / candidate.height;
				// Skips sizes whose ratio differs from width/height by more than 0.05. For a
				// 1920x1080 target (1.78), 1280x720 is kept and 640x480 (1.33) is skipped. The
				// kept size nearest in height wins, and the strict less-than keeps the first of
				// equal candidates.
				if (Math.abs(ratio - targetRatio) > 0.05D)
					continue;
				if (Math.abs(candidate.height - height) < minDiff) {
					size = candidate;
					minDiff = Math.abs(candidate.height - height);
				}
			}

			// No size matched the ratio, so the nearest height alone decides.
			if (size == null) {
				minDiff = Double.MAX_VALUE;
				Iterator fallbackIterator = sizes.iterator();
				do {
					if (!fallbackIterator.hasNext())
						break;
					Size fallbackCandidate = (Size) fallbackIterator.next();
					if (Math.abs(fallbackCandidate.height - height) < minDiff) {
						size = fallbackCandidate;
						minDiff = Math.abs(fallbackCandidate.height - height);
					}
				} while (true);
			}
		}
		return size;
	}

	// 方法：设置扫描框的大小
	public static void setRects(Rect surfaceRect, Rect frameRect) {
		externalRect = surfaceRect;
		deflectionRect = frameRect;
		// A frame 600 wide on a 1200 wide surface gives a ratio of 0.5.
		horizontalRatio = (double) frameRect.width() / surfaceRect.width();
		verticalRatio = (double) frameRect.height() / surfaceRect.height();
	}

	// 裁剪然后向左旋转
	public static Bitmap cropRotateLeft(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		inbuiltRect = new Rect();
		inbuiltRect.left = 0;
		inbuiltRect.top = 0;
		inbuiltRect.right = width;
		inbuiltRect.bottom = height;
		int previewWidth = deflectionRect.width();
		int previewHeight = deflectionRect.height();
		int left, top;
		int frameWidth = deflectionRect.width();
		int frameHeight = deflectionRect.height();
		// 扫描框在缩放位图中的位置
		left = externalRect.width() - deflectionRect.width()
				- deflectionRect.left;
		top = deflectionRect.top;
		// Width and height are swapped, so the scaled bitmap is the surface turned a quarter turn.
		// The frame's top becomes x and the mirrored left becomes y.
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
				externalRect.height(), externalRect.width(), true);
		Bitmap.Config config = bitmap.getConfig();
		System.out.println("-->--" + config);
		bitmap = Bitmap.createBitmap(frameWidth, frameHeight,
				Bitmap.Config.ARGB_8888);
		int srcPixels[] = new int[previewWidth * previewHeight];
		int dstPixels[] = new int[frameWidth * frameHeight];
		int stride = previewHeight;
		int rows = previewWidth;
		// Reads a block frameHeight wide and frameWidth tall. Android throws
		// IllegalArgumentException if that block runs past the scaled bitmap.
		scaledBitmap.getPixels(srcPixels, 0, stride, top, left, stride, rows);
		int count = previewWidth;
		for (int i = 0; i < count; i++)
			for (int j = previewHeight - 1; j >= 0; j--) {
				int pixel = srcPixels[i * previewHeight + j];
				int dstX = i;
				// Source row i becomes destination column i, written bottom-up. With a 100 tall
				// frame, source pixel (i, 0) lands at y 99.
				int dstY = previewHeight - j - 1;
				try {
					dstPixels[dstX + frameWidth * dstY] = pixel;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		int outWidth = frameWidth;
		int outHeight = frameHeight;
		bitmap = Bitmap.createBitmap(dstPixels, outWidth, outHeight, Bitmap.Config.ARGB_8888);
		return bitmap;
	}

	// 裁剪然后向右旋转
	public static Bitmap cropRotateRight(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		inbuiltRect = new Rect();
		inbuiltRect.left = 0;
		inbuiltRect.top = 0;
		inbuiltRect.right = width;
		inbuiltRect.bottom = height;
		int previewWidth = deflectionRect.width();
		int previewHeight = deflectionRect.height();
		int left, top;
		int frameWidth = deflectionRect.width();
		int frameHeight = deflectionRect.height();
		// 扫描框在缩放位图中的位置
		left = externalRect.width() - deflectionRect.width()
				- deflectionRect.left;
		top = deflectionRect.top;
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
				externalRect.height(), externalRect.width(), true);
		Bitmap.Config config = bitmap.getConfig();
		System.out.println("-->--" + config);
		bitmap = Bitmap.createBitmap(frameWidth, frameHeight,
				Bitmap.Config.ARGB_8888);
		int srcPixels[] = new int[previewWidth * previewHeight];
		int dstPixels[] = new int[frameWidth * frameHeight];
		int stride = previewHeight;
		int rows = previewWidth;
		scaledBitmap.getPixels(srcPixels, 0, stride, top, left, stride, rows);
		int count = previewWidth;
		for (int i = 0; i < count; i++)
			for (int j = 0; j < previewHeight; j++) {
				int pixel = srcPixels[i * previewHeight + j];
				// Source row i becomes column frameWidth-1-i, and source column j becomes row j.
				// With a 200 wide frame, row 0 lands at x 199.
				int dstX = previewWidth - i - 1;
				try {
					dstPixels[dstX + frameWidth * j] = pixel;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		int outWidth = frameWidth;
		int outHeight = frameHeight;
		bitmap = Bitmap.createBitmap(dstPixels, outWidth, outHeight, Bitmap.Config.ARGB_8888);
		return bitmap;
	}
}
