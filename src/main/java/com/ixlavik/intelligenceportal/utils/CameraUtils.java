package com.ixlavik.intelligenceportal.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera.Size;

import java.util.Iterator;
import java.util.List;

/**
 * The scan rectangles live in static fields, so setRects must run before either crop method reads
 * them.
 */
public final class CameraUtils {
	// 定义切正外部矩形
	private static Rect externalRect;
	// 定义中部矩形
	private static Rect deflectionRect;
	private static Rect inbuiltRect;
	private static double horizontalRatio;
	private static double verticalRatio;

	// 方法：获取支持预览中的属性
	public static Size findBestPreviewSize(List<Size> list, int width,
			int height) {
		Size size = null;
		double minDiff = Double.MAX_VALUE;
		double targetRatio = (double) width / height;
		if (list != null) {
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				Size size1 = (Size) iterator.next();
				double ratio = (double) size1.width / size1.height;
				if (Math.abs(ratio - targetRatio) > 0.05D)
					continue;
				if (Math.abs(size1.height - height) < minDiff) {
					size = size1;
					minDiff = Math.abs(size1.height - height);
				}
			}

			if (size == null) {
				minDiff = Double.MAX_VALUE;
				Iterator iterator1 = list.iterator();
				do {
					if (!iterator1.hasNext())
						break;
					Size size2 = (Size) iterator1.next();
					if (Math.abs(size2.height - height) < minDiff) {
						size = size2;
						minDiff = Math.abs(size2.height - height);
					}
				} while (true);
			}
		}
		return size;
	}

	// 方法：设置扫描框的大小
	public static void setRects(Rect rect, Rect rect1) {
		externalRect = rect;
		deflectionRect = rect1;
		horizontalRatio = (double) rect1.width() / rect.width();
		verticalRatio = (double) rect1.height() / rect.height();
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
		int width_ = deflectionRect.width();
		// The x offset below is mirrored: with external width 1080 and a box 600 wide at left 240,
		// it is 1080-600-240 = 240.
		int height_ = deflectionRect.height();
		// 扫描框在缩放位图中的位置
		left = externalRect.width() - deflectionRect.width()
				- deflectionRect.left;
		top = deflectionRect.top;
		Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap,
				externalRect.height(), externalRect.width(), true);
		Bitmap.Config config = bitmap.getConfig();
		System.out.println("-->--" + config);
		bitmap = Bitmap.createBitmap(width_, height_,
				Bitmap.Config.ARGB_8888);
		int srcPixels[] = new int[previewWidth * previewHeight];
		int _pixels[] = new int[width_ * height_];
		int stride = previewHeight;
		int rows = previewWidth;
		// Reads a block previewHeight wide and previewWidth tall; x comes from the box top and y
		// from the mirrored left, because the scaled bitmap is rotated against the box.
		bitmap1.getPixels(srcPixels, 0, stride, top, left, stride, rows);
		int count = previewWidth;
		for (int i = 0; i < count; i++)
			for (int j = previewHeight - 1; j >= 0; j--) {
				int _pixel = srcPixels[i * previewHeight + j];
				int dstX = i;
				// Source (x=j, y=i) lands at (i, previewHeight-1-j), a 90-degree counter-clockwise
				// turn; every index stays inside width_ x height_.
				int dstY = previewHeight - j - 1;
				try {
					_pixels[dstX + width_ * dstY] = _pixel;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		int outWidth = width_;
		int outHeight = height_;
		bitmap = Bitmap.createBitmap(_pixels, outWidth, outHeight, Bitmap.Config.ARGB_8888);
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
		int width_ = deflectionRect.width();
		int height_ = deflectionRect.height();
		// 扫描框在缩放位图中的位置
		left = externalRect.width() - deflectionRect.width()
				- deflectionRect.left;
		top = deflectionRect.top;
		Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap,
				externalRect.height(), externalRect.width(), true);
		Bitmap.Config config = bitmap.getConfig();
		System.out.println("-->--" + config);
		bitmap = Bitmap.createBitmap(width_, height_,
				Bitmap.Config.ARGB_8888);
		int srcPixels[] = new int[previewWidth * previewHeight];
		int _pixels[] = new int[width_ * height_];
		int stride = previewHeight;
		int rows = previewWidth;
		bitmap1.getPixels(srcPixels, 0, stride, top, left, stride, rows);
		int count = previewWidth;
		for (int i = 0; i < count; i++)
			for (int j = 0; j < previewHeight; j++) {
				int _pixel = srcPixels[i * previewHeight + j];
				// Source (x=j, y=i) lands at (previewWidth-1-i, j), a 90-degree clockwise turn.
				int dstX = previewWidth - i - 1;
				try {
					_pixels[dstX + width_ * j] = _pixel;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		int outWidth = width_;
		int outHeight = height_;
		bitmap = Bitmap.createBitmap(_pixels, outWidth, outHeight, Bitmap.Config.ARGB_8888);
		return bitmap;
	}
}
