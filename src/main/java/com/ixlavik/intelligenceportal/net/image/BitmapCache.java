/*
 * Serves Volley's ImageLoader. getBitmap checks memory first and, on a miss with disk enabled,
 * decodes the file and puts it back into memory; putBitmap writes to both. Until setContext is
 * called, the null context keeps the cache memory-only.
 */
package com.ixlavik.intelligenceportal.net.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.cydavia.ssosdk.util.Md5Util;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Volley 图片缓存：内存 LRU；needEncrypt 时另以地址摘要为文件名存入 context 的缓存目录，
 * 下次先从那里读。
 */
public class BitmapCache implements ImageCache {
	/**
	 * The limit is 8 MiB counted in bytes, since sizeOf returns row bytes times height; a 100x100
	 * ARGB_8888 bitmap has 400 row bytes and counts 40000.
	 */
	private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};
	private boolean needEncrypt;
	private Context context;

	public void setNeedEncrypt(boolean needEncrypt) {
		this.needEncrypt = needEncrypt;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	private File file(String url) {
		return new File(context.getCacheDir(), "img_" + Md5Util.md5(url));
	}

	@Override
	public Bitmap getBitmap(String url) {
		Bitmap bitmap = memory.get(url);
		if (bitmap == null && needEncrypt && context != null) {
			File f = file(url);
			if (f.exists()) {
				bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
				if (bitmap != null) {
					memory.put(url, bitmap);
				}
			}
		}
		return bitmap;
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		memory.put(url, bitmap);
		if (needEncrypt && context != null) {
			try {
				FileOutputStream out = new FileOutputStream(file(url));
				// Saved as PNG whatever the source format was; PNG is lossless, so the quality of
				// 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			} catch (Exception e) {
				// A failed write is only logged, and the bitmap still stays in memory.
				e.printStackTrace();
			}
		}
	}
}
